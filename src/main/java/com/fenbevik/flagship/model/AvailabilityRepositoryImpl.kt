/*
 * AvailabilityRepository over the availability API, with the device stores.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.AvailabilityApi
import com.fenbevik.flagship.model.storage.LocalStorage

class AvailabilityRepositoryImpl(
    private val availabilityApi: AvailabilityApi,
    private val localStorage: LocalStorage,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val persistentStorage: LocalStorage
) : AvailabilityRepository
