/*
 * Back-end API for care-advocate onboarding; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.caonboarding.SetContactPreferenceTimeRequest
import io.reactivex.Completable

interface CaOnboardingApi : Configurable {
    fun setContactPreferenceTime(request: SetContactPreferenceTimeRequest): Completable

    fun setConnectedHealthApp(connection: Map<String, Any>): Completable
}
