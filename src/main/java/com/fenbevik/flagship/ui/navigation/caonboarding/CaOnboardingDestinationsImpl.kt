/*
 * The app's CaOnboardingDestinations, registered in Koin by system/injection: moves by the
 * onboarding actions of nav_graph_ca_onboarding, handing the care advocate on in the bundle.
 */
package com.fenbevik.flagship.ui.navigation.caonboarding

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.model.domain.careteam.EpicProviders

/**
 * Each move is an action of the onboarding graph, so it only works while the caller's controller
 * stands on that action's source destination; otherwise navigate throws IllegalArgumentException.
 */
class CaOnboardingDestinationsImpl : BaseDestinationsImpl(), CaOnboardingDestinations {

    override fun goToHealthGoalsSelectionScreen(fragment: Fragment, isPreferredTimeSelected: Boolean, careAdvocate: EpicProviders) {
        // The keys "care_advocate" and "isPreferredTimeSelected" must match the argument names of
        // the health goals destination. The care advocate travels in the bundle, so it must be
        // something the bundle can hold.
        NavHostFragment.findNavController(fragment).navigate(
            R.id.action_preferredTimeSelectionFragment_to_healthGoalsSelectionFragment,
            bundleOf("care_advocate" to careAdvocate, "isPreferredTimeSelected" to isPreferredTimeSelected)
        )
    }

    override fun goToCaOnboardingConfirmationFromConnectHealthAppScreen(fragment: Fragment, careAdvocate: EpicProviders) {
        // Only the care advocate is handed on; the confirmation gets no preferred-time flag.
        NavHostFragment.findNavController(fragment).navigate(
            R.id.action_caOnboardingConnectHealthAppFragment_to_caOnboardingConfirmationFragment,
            bundleOf("care_advocate" to careAdvocate)
        )
    }

    override fun goToCaOnboardingConnectHealthAppTnCScreen(fragment: Fragment) {
        // goForwardTo gets no bundle, so the terms screen opens without arguments.
        goForwardTo(fragment, R.id.action_caOnboardingConnectHealthAppFragment_to_caOnboardingConnectHealthAppTnCFragment)
    }
}
