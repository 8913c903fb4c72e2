/*
 * Appointment availability for the find-care scheduling screens.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import io.reactivex.Single

interface AvailabilityRepository {

    /** The provider's open slots for any of the given visit types. */
    fun getAvailability(npi: String?, reasons: List<ReasonType.Reason>): Single<List<AppointmentSlot>>
}
