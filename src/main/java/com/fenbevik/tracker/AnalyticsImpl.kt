/*
 * Forwards analytics calls to a list of trackers and starts each one as soon as it is constructed.
 */
package com.fenbevik.tracker

import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.core.tracker.EventBuilder
import com.fenbevik.flagship.core.tracker.EventTrack
import com.fenbevik.flagship.core.tracker.Tracker

class AnalyticsImpl(private val trackers: List<Tracker>): Analytics {

    init {
        trackers.forEach { it.start() }
    }

    override fun track(setup: EventBuilder.() -> Unit) {
        val eventBuilder = EventBuilder().apply {
            setup()
        }
        val trackable = eventBuilder.build()
        // Only an EventTrack result goes to every tracker; any other type that build returns is
        // dropped without notice.
        when(trackable) {
            is EventTrack -> {
                trackers.forEach { it.trackEvent(trackable) }
            }
        }
    }

    /**
     * Both branches pass the same value on; a null id reaches each tracker as null so each can
     * clear its own identity.
     */
    override fun userId(id: String?) {
        id?.let {
            trackers.forEach { it.userId(id) }
        }?:run {
            trackers.forEach { it.userId(null) }
        }
    }
}
