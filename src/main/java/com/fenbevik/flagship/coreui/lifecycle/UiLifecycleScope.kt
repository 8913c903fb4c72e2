package com.fenbevik.flagship.coreui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * A UI-specific coroutine scope that manages its own lifecycle to automatically cancel
 * running coroutines when the associated UI component is stopped.
 *
 * A [CoroutineScope] keeps track of any coroutine it starts in using [Job].
 * This scope creates a new Job instance upon creation and automatically cancels it
 * in the [destroy] method, which is annotated with [OnLifecycleEvent]. This ensures
 * that all coroutines started within this scope are cleaned up when the owner's
 * lifecycle reaches the [Lifecycle.Event.ON_STOP] state, preventing leaks and
 * unnecessary background tasks.
 *
 * By implementing [LifecycleObserver], this class can observe and react to the
 * lifecycle events of the component it's tied to.
 */
class UiLifecycleScope : CoroutineScope, LifecycleObserver {
    /**
     * Only assigned on ON_CREATE; reading coroutineContext before that throws
     * UninitializedPropertyAccessException, so the scope must be registered as an observer before
     * launching.
     */
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Each ON_CREATE makes a fresh Job, so a scope cancelled by ON_STOP can start coroutines again
     * only after another create event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        job = Job()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun destroy() {
        // Cancels on ON_STOP rather than ON_DESTROY, so work launched here stops whenever the
        // owner leaves the screen, even if it later restarts.
        job.cancel()
    }
}
