/*
 * disposedBy for the streams the view models build (Single, Observable, Completable): subscribes
 * and adds the subscription to the pool. The callers handle results and errors in doOnSuccess /
 * doOnNext / doOnError before it, so the subscription itself only keeps errors from reaching
 * RxJava's global handler.
 */
package com.fenbevik.flagship.core.extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun <T> Single<T>.disposedBy(pool: CompositeDisposable): Disposable = subscribe({}, {}).disposedBy(pool)

fun <T> Observable<T>.disposedBy(pool: CompositeDisposable): Disposable = subscribe({}, {}).disposedBy(pool)

fun Completable.disposedBy(pool: CompositeDisposable): Disposable = subscribe({}, {}).disposedBy(pool)
