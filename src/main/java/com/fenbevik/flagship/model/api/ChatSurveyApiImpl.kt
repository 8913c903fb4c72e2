/*
 * ChatSurveyApi: the chat survey addresses, built on the consumer service's base URL of the
 * current configuration.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.ChatSurveyConfig
import com.fenbevik.flagship.core.config.Configuration

/**
 * Builds strings only and makes no requests. Every address is derived from the configuration
 * current at call time.
 */
class ChatSurveyApiImpl(override var configuration: Configuration) : ChatSurveyApi {

    /**
     * Later addresses pick up the new base URL at once, because baseUrl() reads the field on each
     * call.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * trimEnd removes every trailing slash so the joined paths get exactly one. For example,
     * "base//" becomes "base", then "base/chatsurvey/…".
     */
    private fun baseUrl(): String = configuration.services.consumer.baseUrl.trimEnd('/')

    /**
     * A null profileId drops the query string. Session "s1" with profile "p2" gives
     * ".../chatsurvey/s1/unassigned?profileId=p2".
     */
    override fun getUnassignedChatSurveyConfigURL(sessionId: String, profileId: String?): String =
        "${baseUrl()}/chatsurvey/$sessionId/unassigned" + (profileId?.let { "?profileId=$it" } ?: "")

    /**
     * Returns a fresh ChatSurveyConfig on each call, with only redirect set.
     */
    override fun getAssignedChatSurveyConfig(): ChatSurveyConfig =
        ChatSurveyConfig().apply { redirect = "${baseUrl()}/chatsurvey/assigned/redirect" }

    override fun getUnassignedChatSurveyConfig(): ChatSurveyConfig =
        ChatSurveyConfig().apply { redirect = "${baseUrl()}/chatsurvey/unassigned/redirect" }

    override fun getCAChatSurveyURL(profileId: String): String = "${baseUrl()}/chatsurvey/ca/$profileId"
}
