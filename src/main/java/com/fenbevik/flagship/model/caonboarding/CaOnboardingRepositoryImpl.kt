/*
 * CaOnboardingRepository over the care-advocate onboarding API.
 */
package com.fenbevik.flagship.model.caonboarding

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.CaOnboardingApi

class CaOnboardingRepositoryImpl(
    private val caOnboardingApi: CaOnboardingApi,
    private val coreInMemoryStorage: CoreInMemoryStorage
) : CaOnboardingRepository
