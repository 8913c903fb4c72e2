/*
 * Reports the outcome of a visit transfer, handing result, error and validation reasons to
 * SDKValidatedResponse and naming the event in messageType. It has no no-argument constructor, so
 * callers must pass all three values, even as null.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.entity.SDKError
import com.americanwell.sdk.entity.visit.Visit
import com.americanwell.sdk.entity.visit.VisitContext

/**
 * Used in response to a visit transfer
 */
class SDKVisitTransferResponse<T, E : SDKError?>(
    result: T?,
    error: E?,
    validationReasons: Map<String?, String?>?
) : SDKValidatedResponse<T, E>(result, error, validationReasons) {

    var messageType: VisitTransferMessageType = VisitTransferMessageType.Initial

    sealed class VisitTransferMessageType {
        object Initial : VisitTransferMessageType()
        data class OnNewVisitContext(var visitContext: VisitContext?) : VisitTransferMessageType()
        data class OnStartNewVisit(var newVisit: Visit?) : VisitTransferMessageType()
        /**
         * The flag defaults to false, so OnProviderUnavailable() with no argument carries false.
         */
        data class OnProviderUnavailable(var isProviderUnavailable: Boolean = false) : VisitTransferMessageType()
        data class OnVisitTransfer(var visitRedirect: Visit?) : VisitTransferMessageType()
    }
}
