/*
 * Tracking event for submitting an online booking, carrying appointment type, reason type, EMR
 * source and provider speciality as four properties under fixed keys.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.tracker.EventBuilder

internal class SchedulingAppointmentEvent(
    private val appointmentType: String,
    private val reasonType: String,
    private val emrSource: String,
    private val providerSpecialityType: String
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        // The event name is fixed here, unlike the booking event whose name the caller supplies.
        track.name = "provideronlinebookingsubmitted"
        track.put("appointmenttype", appointmentType)
        track.put("reasontype", reasonType)
        track.put("emrsourcetype", emrSource)
        track.put("providerspecialitytype", providerSpecialityType)
    }
}
