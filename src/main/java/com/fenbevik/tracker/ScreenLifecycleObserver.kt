/*
 * Observes a lifecycle owner and, on any event while the owner is at least RESUMED, tracks a
 * "pageViewed" analytics event named with the owner's screen tag. Only owners that implement
 * AnalyticsScreenView are tracked.
 */
package com.fenbevik.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.fenbevik.flagship.core.tracker.Analytics

class ScreenLifecycleObserver(val analytics: Analytics): LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
        val value = owner.lifecycle
        if (value.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (owner is AnalyticsScreenView) {
                (owner as? AnalyticsScreenView)?.let {
                    // A tag of "undefined" marks a screen that should not be reported.
                    if(it.screenViewTag()!="undefined"){
                        analytics.track {
                            name = "pageViewed"
                            "Page Name" to it.screenViewTag()
                        }
                    }
                }
            }
        }
    }
}
