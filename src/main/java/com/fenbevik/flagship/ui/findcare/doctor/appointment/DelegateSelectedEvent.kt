/*
 * Tracking event that only names the choice of a delegate, with no properties attached.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.tracker.EventBuilder

internal object DelegateSelectedEvent : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "detailsDelegateSelected"
    }
}
