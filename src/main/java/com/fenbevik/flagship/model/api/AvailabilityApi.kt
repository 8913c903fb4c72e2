/*
 * Back-end API for appointment availability; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import io.reactivex.Single

interface AvailabilityApi : Configurable {

    /** The provider's open slots for the given visit types (ReasonType.Reason names). */
    fun getSlots(npi: String?, reasons: List<String>): Single<List<AppointmentSlot>>
}
