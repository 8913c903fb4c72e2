/*
 * Navigation within care-advocate onboarding (nav_graph_ca_onboarding).
 */
package com.fenbevik.flagship.ui.navigation.caonboarding

import androidx.fragment.app.Fragment
import com.fenbevik.flagship.model.domain.careteam.EpicProviders

interface CaOnboardingDestinations {
    /** From the preferred-time step; isPreferredTimeSelected says whether times were saved. */
    fun goToHealthGoalsSelectionScreen(fragment: Fragment, isPreferredTimeSelected: Boolean, careAdvocate: EpicProviders)

    fun goToCaOnboardingConfirmationFromConnectHealthAppScreen(fragment: Fragment, careAdvocate: EpicProviders)

    fun goToCaOnboardingConnectHealthAppTnCScreen(fragment: Fragment)
}
