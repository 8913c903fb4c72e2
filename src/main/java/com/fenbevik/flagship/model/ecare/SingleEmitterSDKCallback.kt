/*
 * A telehealth SDK callback that completes a Single: the result succeeds it; an SDK error, a
 * missing result or a failure errors it.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.entity.SDKError
import com.americanwell.sdk.manager.SDKCallback

import io.reactivex.SingleEmitter

class SingleEmitterSDKCallback<T, E : SDKError>(
    private val emitter: SingleEmitter<T>
) : SDKCallback<T, E> {
    override fun onResponse(result: T?, sdkError: E?) {
        when {
            sdkError != null -> emitter.onError(IllegalStateException("Telehealth SDK error: $sdkError"))
            result != null -> emitter.onSuccess(result)
            else -> emitter.onError(NullPointerException("Telehealth SDK answered without a result"))
        }
    }

    override fun onFailure(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
