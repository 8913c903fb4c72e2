/*
 * BookingRepository over the booking and Salesforce APIs.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.AvailabilityApi
import com.fenbevik.flagship.model.api.BookingApi
import com.fenbevik.flagship.model.api.SalesForceApi
import com.fenbevik.flagship.model.storage.LocalStorage

/**
 * Holds six collaborators. BookingRepository declares no members, so none of them is called from
 * here.
 */
class BookingRepositoryImpl(
    private val bookingApi: BookingApi,
    private val availabilityApi: AvailabilityApi,
    private val salesForceApi: SalesForceApi,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val localStorage: LocalStorage,
    private val authRepository: AuthRepository
) : BookingRepository
