/*
 * FetchEpicFeaturesUseCase from the feature flags.
 */
package com.fenbevik.flagship.model.userprofile.usecases

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepository

/**
 * Implements FetchEpicFeaturesUseCase, keeping the feature flexing repository and the shared
 * in-memory store, both supplied at construction.
 */
class FetchEpicFeaturesInteractor(
    private val repository: FeatureFlexingRepository,
    private val inMemoryStorage: CoreInMemoryStorage
) : FetchEpicFeaturesUseCase
