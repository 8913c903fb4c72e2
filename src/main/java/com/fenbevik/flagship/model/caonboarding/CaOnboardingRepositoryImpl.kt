/*
 * CaOnboardingRepository over the care-advocate onboarding API.
 */
package com.fenbevik.flagship.model.caonboarding

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.CaOnboardingApi
import com.fenbevik.flagship.model.domain.caonboarding.SetContactPreferenceTimeRequest
import io.reactivex.Completable

/**
 * Each method forwards straight to caOnboardingApi, with no caching or state kept here.
 */
class CaOnboardingRepositoryImpl(
    private val caOnboardingApi: CaOnboardingApi,
    private val coreInMemoryStorage: CoreInMemoryStorage
) : CaOnboardingRepository {

    /**
     * Passes the request object on unchanged, so its list of times is what is saved.
     */
    override fun setContactPreferenceTime(request: SetContactPreferenceTimeRequest): Completable =
        caOnboardingApi.setContactPreferenceTime(request)

    /**
     * Builds a two-key body with the app fixed, e.g. false gives {"app": "GOOGLE_FIT",
     * "connected": false}.
     */
    override fun setConnectedHealthApp(connected: Boolean): Completable =
        caOnboardingApi.setConnectedHealthApp(mapOf("app" to "GOOGLE_FIT", "connected" to connected))
}
