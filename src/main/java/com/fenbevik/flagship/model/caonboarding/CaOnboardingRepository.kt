/*
 * Care-advocate onboarding answers (goals, preferred times, PCP).
 */
package com.fenbevik.flagship.model.caonboarding

import com.fenbevik.flagship.model.domain.caonboarding.SetContactPreferenceTimeRequest
import io.reactivex.Completable

interface CaOnboardingRepository {
    fun setContactPreferenceTime(request: SetContactPreferenceTimeRequest): Completable

    /** Saves whether the user linked a health app (Google Fit) during onboarding. */
    fun setConnectedHealthApp(connected: Boolean): Completable
}
