/*
 * Runs a telehealth SDK request as an RxJava Single: the request starts on subscription and is
 * given the emitter, which its SDK callback completes.
 */
package com.fenbevik.flagship.model.ecare

import io.reactivex.Single
import io.reactivex.SingleEmitter

object ECareSDKRequestExecutor {
    fun <T> executeSingleRequest(request: (SingleEmitter<T>) -> Unit): Single<T> =
        Single.create { emitter -> request(emitter) }
}
