/*
 * Back-end API for appointment scheduling; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.labandmammo.Region
import io.reactivex.Single

interface ScheduleApi : Configurable {

    /** Books a slot (slotId, personId, reason and patient fields). */
    fun scheduleAppointment(request: Map<String, Any?>): Single<Appointment>

    /** The lab and imaging locations, by region. */
    fun getRegions(): Single<List<Region>>

    /** Moves a booking to another slot (slotId). */
    fun rescheduleAppointment(appointmentId: String, request: Map<String, Any?>): Single<Appointment>
}
