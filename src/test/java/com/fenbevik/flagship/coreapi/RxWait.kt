/*
 * Test helper: waits for a Single whose result is delivered on the main looper (Robolectric's test
 * thread) by running the looper until the result arrives.
 */
package com.fenbevik.flagship.coreapi

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import java.time.Duration
import org.robolectric.Shadows.shadowOf

fun <T : Any> Single<T>.await(): T {
    var result: Result<T>? = null
    val d = subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
    idleUntil { result != null }
    d.dispose()
    return result!!.getOrThrow()
}

fun Completable.await() = toSingleDefault(Unit).await()

fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
    check(done()) { "timed out" }
}
