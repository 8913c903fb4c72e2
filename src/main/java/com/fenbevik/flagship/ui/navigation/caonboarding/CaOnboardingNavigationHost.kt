/*
 * Hosts care-advocate onboarding (nav_graph_ca_onboarding), started by its explicit intent with the
 * care advocate in the extra "care_advocate"; the intent extras are the first step's arguments.
 */
package com.fenbevik.flagship.ui.navigation.caonboarding

import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import kotlin.reflect.KClass

class CaOnboardingNavigationHost : DebuggableNavigationHost<BaseState, CaOnboardingNavigationViewModel>() {

    override val viewModelClass: KClass<CaOnboardingNavigationViewModel> = CaOnboardingNavigationViewModel::class

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_ca_onboarding, intent.extras)
    }
}
