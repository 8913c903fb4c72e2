/*
 * Tracking event for a rescheduled appointment, carrying the appointment type and EMR source as
 * properties under fixed keys.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.tracker.EventBuilder

internal class AppointmentReschedulingEvent(
    private val appointmentType: String,
    private val emrSource: String
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "appointmentrescheduled"
        track.put("appointmenttype", appointmentType)
        track.put("emrsourcetype", emrSource)
    }
}
