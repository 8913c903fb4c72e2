/*
 * Serves chat survey configuration and URLs by forwarding each call to ChatSurveyApi, and reads
 * the selected profile id from CoreInMemoryStorage for the calls that need it.
 */
package com.fenbevik.flagship

import com.fenbevik.flagship.core.config.ChatSurveyConfig
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.ChatSurveyApi

class ChatSurveyRepositoryImpl(
    val chatSurveyApi: ChatSurveyApi,
    val storage: CoreInMemoryStorage
) : ChatSurveyRepository {

    override fun getAssignedChatSurveyConfig(): ChatSurveyConfig? {
        return chatSurveyApi.getAssignedChatSurveyConfig()
    }

    override fun getUnassignedChatSurveyConfigURL(sessionId: String): String? {
        // The profile id is passed on even when it is null, whereas getCAChatSurveyURL skips the
        // API call in that case.
        val selectedProfileId = storage.getSelectedProfileId ()
        return chatSurveyApi.getUnassignedChatSurveyConfigURL(sessionId, selectedProfileId)
    }

    override fun getUnassignedChatSurveyRedirectURL(): String? {
        // A null config gives a null redirect URL.
        val chatSurveyConfig: ChatSurveyConfig? = chatSurveyApi.getUnassignedChatSurveyConfig()
        return chatSurveyConfig?.redirect
    }

    override fun getCAChatSurveyURL(): String? {
        val selectedProfileId = storage.getSelectedProfileId()
        return selectedProfileId?.let { chatSurveyApi.getCAChatSurveyURL(it) } // return null if selectedProfileId is null
    }
}
