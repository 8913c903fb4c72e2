/*
 * Tracking event for an appointment booking step, attaching appointment type, reason type and
 * provider speciality as properties.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.tracker.EventBuilder

internal class AppointmentBookingEvent(
    private val eventName: String,
    private val appointmentType: String,
    private val reasonType: String,
    private val providerSpecialityType: String
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        // The event name comes from the caller, unlike the fixed names of the sibling events.
        track.name = eventName
        track.put("appointmenttype", appointmentType)
        track.put("reasontype", reasonType)
        track.put("providerspecialitytype", providerSpecialityType)
    }
}
