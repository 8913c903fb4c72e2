/*
 * Pairs a conference-start result or error with a messageType naming the conference event it
 * reports; a new response starts as Initial.
 */
package com.fenbevik.flagship.model.ecare

import android.content.Intent

import com.americanwell.sdk.entity.SDKError

class SDKStartConferenceResponse<T, E : SDKError> : SDKResponse<T, E> {
    sealed class StartConferenceMessageType {
        object Initial: StartConferenceMessageType()

        data class OnConferenceCancelled(
            var isConferenceCanceled: Boolean = false
        ) : StartConferenceMessageType()

        data class OnConferenceEnded(
            var isConferenceEnded: Boolean = false
        ) : StartConferenceMessageType()

        data class OnConferenceStarted(
            var intent: Intent? = null
        ) : StartConferenceMessageType()
    }

    /**
     * Unlike SDKMatchMakingResponse, this field is non-null, so a response always has some message
     * type.
     */
    var messageType: StartConferenceMessageType = StartConferenceMessageType.Initial

    /**
     * Calls the parent directly with both values null, leaving messageType as the only content.
     */
    constructor() : super(null, null)

    constructor(result: T?, error: E?) : super(result, error)
}
