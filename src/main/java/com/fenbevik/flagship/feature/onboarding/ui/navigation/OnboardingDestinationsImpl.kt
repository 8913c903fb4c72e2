/*
 * Restarts at onboarding: starts OnboardingActivity, then finishes the caller and the activities
 * below it that share its affinity.
 */
package com.fenbevik.flagship.feature.onboarding.ui.navigation

import android.app.Activity
import android.content.Intent

import com.fenbevik.flagship.feature.onboarding.R
import com.fenbevik.flagship.feature.onboarding.ui.OnboardingActivity

class OnboardingDestinationsImpl: OnboardingDestinations {

    override fun restartFromOnboarding(activity: Activity) {
        val loginIntent = Intent(activity, OnboardingActivity::class.java)

        activity.also {
            it.startActivity(loginIntent)
            it.finishAffinity()
            // Set after both calls so the closing screen slides down while the new screen appears
            // without animation.
            it.overridePendingTransition(0, R.anim.slide_out_down)
        }
    }

}
