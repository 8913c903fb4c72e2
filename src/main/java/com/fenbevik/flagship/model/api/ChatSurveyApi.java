package com.fenbevik.flagship.model.api;

import com.fenbevik.flagship.core.config.ChatSurveyConfig;
import com.fenbevik.flagship.core.config.Configurable;

/**
 * Supplies chat survey configuration and URLs; the configuration comes from Configurable.
 */
public interface ChatSurveyApi extends Configurable {

    /**
     * Builds the unassigned survey config URL from a chat session id and a profile id.
     */
    String getUnassignedChatSurveyConfigURL(String sessionId, String profileId);

    ChatSurveyConfig getAssignedChatSurveyConfig();

    ChatSurveyConfig getUnassignedChatSurveyConfig();

    String getCAChatSurveyURL(String profileId);
}
