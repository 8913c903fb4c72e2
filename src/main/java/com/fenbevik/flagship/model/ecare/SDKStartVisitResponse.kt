/*
 * Carries the outcome of starting a visit: the result, error and validation reasons go to the
 * SDKValidatedResponse base, and messageType names the event this response reports. Matching on
 * the sealed class with when covers every case, and cases like OnChat or ProviderEntered bring
 * their own data.
 */
package com.fenbevik.flagship.model.ecare

import android.content.Intent

import com.americanwell.sdk.entity.SDKError
import com.americanwell.sdk.entity.visit.ChatReport

// Used as the response to be returned when starting a visit
class SDKStartVisitResponse<T, E : SDKError?>(
    result: T?,
    error: E?,
    validationReasons: Map<String?, String?>?
) : SDKValidatedResponse<T, E>(result, error, validationReasons) {
    /**
     * Every new response starts as Initial until a caller assigns a later event.
     */
    var messageType: StartVisitMessageType = StartVisitMessageType.Initial
    /**
     * Set apart from messageType; nothing here keeps it in step with the SuggestFindFirstAvailable
     * case.
     */
    var suggestFindFirstAvailable = false

    /**
     * Builds an empty response, with no result, error or validation reasons.
     */
    constructor() : this(null, null, null) {}

    sealed class StartVisitMessageType {
        object Initial : StartVisitMessageType()
        object SuggestFindFirstAvailable : StartVisitMessageType()
        object ValidationFailure : StartVisitMessageType()
        data class OnChat(var chatReport: ChatReport) : StartVisitMessageType()
        data class SuggestedTransfer(var suggestedTransfer: Boolean) : StartVisitMessageType()
        data class PatientChange(var patientsAheadOfYou: Int) : StartVisitMessageType()
        data class ProviderEntered(var visitIntent: Intent) : StartVisitMessageType()
        data class StartVisitEnded(var visitEndReason: String) : StartVisitMessageType()
    }
}
