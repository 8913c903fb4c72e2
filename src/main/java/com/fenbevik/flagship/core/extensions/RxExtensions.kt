/*
 * Adds a subscription to a CompositeDisposable, so that it is disposed with the pool.
 */
package com.fenbevik.flagship.core.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.disposedBy(pool: CompositeDisposable): Disposable {
    pool.add(this)
    return this
}
