/*
 * Builds the CaOnboarding repository for Koin from the CaOnboarding API and in-memory storage,
 * both resolved by type through get().
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepositoryImpl
import org.koin.core.definition.Definition

val CaOnboardingRepositoryDefinition: Definition<CaOnboardingRepository> = {
    CaOnboardingRepositoryImpl(
        caOnboardingApi = get(),
        coreInMemoryStorage = get()
    )
}
