/*
 * Scheduling data (visit types, slots, tickets) for the find-care and health-record screens.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.labandmammo.Region
import io.reactivex.Single

interface SchedulingRepository {

    /** Books a slot for a patient; the request holds slotId, personId and the review's fields. */
    fun scheduleAppointment(request: Map<String, Any?>): Single<Appointment>

    /** The lab and imaging locations, by region. */
    fun getRegions(): Single<List<Region>>

    /** Moves the original booking to the slot the request names. */
    fun rescheduleAppointment(original: Appointment, request: Map<String, Any?>): Single<Appointment>
}
