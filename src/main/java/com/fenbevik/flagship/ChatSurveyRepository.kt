/*
 * Chat survey settings and addresses for the selected profile.
 */
package com.fenbevik.flagship

import com.fenbevik.flagship.core.config.ChatSurveyConfig

interface ChatSurveyRepository {

    fun getAssignedChatSurveyConfig(): ChatSurveyConfig?

    fun getUnassignedChatSurveyConfigURL(sessionId: String): String?

    fun getUnassignedChatSurveyRedirectURL(): String?

    fun getCAChatSurveyURL(): String?
}
