/*
 * One analytics or crash-reporting SDK, started and keyed from the configuration.
 */
package com.fenbevik.flagship.core.tracker

import com.fenbevik.flagship.core.config.Configurable

interface Tracker : Configurable {
    fun start()

    fun trackEvent(eventTrack: EventTrack)

    fun userId(id: String?)
}
