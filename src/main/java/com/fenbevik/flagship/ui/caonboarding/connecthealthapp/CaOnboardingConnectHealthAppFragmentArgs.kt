/*
 * Arguments of the connect-a-health-app step: the care advocate and whether a preferred time or
 * health goal was chosen on the steps before, read from the destination's bundle.
 */
package com.fenbevik.flagship.ui.caonboarding.connecthealthapp

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fenbevik.flagship.model.domain.careteam.EpicProviders

data class CaOnboardingConnectHealthAppFragmentArgs(
    val careAdvocate: EpicProviders,
    val isPreferredTimeOrHealthGoalSelected: Boolean
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("care_advocate", careAdvocate)
        putBoolean("isPreferredTimeOrHealthGoalSelected", isPreferredTimeOrHealthGoalSelected)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaOnboardingConnectHealthAppFragmentArgs {
            bundle.classLoader = CaOnboardingConnectHealthAppFragmentArgs::class.java.classLoader
            val careAdvocate = requireNotNull(bundle.getSerializable("care_advocate") as EpicProviders?) {
                "Required argument \"care_advocate\" is missing"
            }
            return CaOnboardingConnectHealthAppFragmentArgs(careAdvocate, bundle.getBoolean("isPreferredTimeOrHealthGoalSelected"))
        }
    }
}
