/*
 * BillingRepository over the billing API.
 */
package com.fenbevik.flagship.model.billing

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.BillingApi

/**
 * Declares no members; it only holds the storage, the billing API and the auth repository given to
 * it.
 */
class BillingRepositoryImpl(
    private val inMemoryStorage: CoreInMemoryStorage,
    private val api: BillingApi,
    private val authRepository: AuthRepository
) : BillingRepository
