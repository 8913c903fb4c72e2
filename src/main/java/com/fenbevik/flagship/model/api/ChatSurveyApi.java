package com.fenbevik.flagship.model.api;

import com.fenbevik.flagship.core.config.ChatSurveyConfig;
import com.fenbevik.flagship.core.config.Configurable;

/**
 * Supplies chat survey configuration and URLs; the configuration comes from Configurable.
 */
public interface ChatSurveyApi extends Configurable {

    /**
     * Builds the unassigned survey config URL from a base URL key and a locale.
     */
    String getUnassignedChatSurveyConfigURL(String baseUrlKey, String locale);

    ChatSurveyConfig getAssignedChatSurveyConfig();

    ChatSurveyConfig getUnassignedChatSurveyConfig();

    String getCAChatSurveyURL(String baseUrlKey);
}
