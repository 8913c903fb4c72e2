/*
 * AvailabilityRepository over the availability API, with the device stores.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.AvailabilityApi
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single

/**
 * Only availabilityApi is used by the shown method. The three storages are held but not read, so
 * availability is never cached here.
 */
class AvailabilityRepositoryImpl(
    private val availabilityApi: AvailabilityApi,
    private val localStorage: LocalStorage,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val persistentStorage: LocalStorage
) : AvailabilityRepository {

    /**
     * Reason names are deduplicated in first-seen order before the call. For example, reasons
     * named A, B, A send ["A", "B"]. An empty list sends an empty list, and npi passes through as
     * given, null included.
     */
    override fun getAvailability(npi: String?, reasons: List<ReasonType.Reason>): Single<List<AppointmentSlot>> =
        availabilityApi.getSlots(npi, reasons.map { it.name }.distinct())
}
