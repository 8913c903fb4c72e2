/*
 * Tracking event that only sets the name for continuing the guest review, adding no properties.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.tracker.EventBuilder

internal object ContinueGuestReviewEvent : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "continueGuestReviewSelected"
    }
}
