/*
 * The app's analytics: events and the signed-in user's id, passed on to every tracker.
 */
package com.fenbevik.flagship.core.tracker

interface Analytics {
    fun track(setup: EventBuilder.() -> Unit)

    fun userId(id: String?)
}
