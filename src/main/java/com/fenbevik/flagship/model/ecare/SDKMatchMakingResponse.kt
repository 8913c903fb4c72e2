/*
 * Carries a matchmaking result or error together with a messageType naming the matchmaking event
 * it reports. A new response starts as Initial; ProviderFound, ProviderListExhausted and
 * RequestGone hold that event's data in mutable fields.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.entity.SDKError
import com.americanwell.sdk.entity.provider.Provider

class SDKMatchMakingResponse<T, E : SDKError> : SDKResponse<T, E> {

    var messageType: MatchMakingMessageType? = MatchMakingMessageType.Initial

    sealed class MatchMakingMessageType {
        object Initial: MatchMakingMessageType()

        data class ProviderFound(
            var provider: Provider? = null
        ) : MatchMakingMessageType()

        data class ProviderListExhausted(
            var providerListExhausted: Boolean = false
        ) : MatchMakingMessageType()

        data class RequestGone(
            var requestGone: Boolean = false
        ) : MatchMakingMessageType()
    }

    /**
     * Leaves both result and error null, so only messageType holds information.
     */
    constructor() : this(null, null)

    constructor(result: T?, error: E?) : super(result, error)
}
