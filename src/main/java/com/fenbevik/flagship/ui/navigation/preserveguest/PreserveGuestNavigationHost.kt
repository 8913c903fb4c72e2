/*
 * Hosts the preserve-guest screen (nav_graph_preserve_guest), started for a result from the
 * appointment review; the intent extras are the screen's arguments.
 */
package com.fenbevik.flagship.ui.navigation.preserveguest

import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import kotlin.reflect.KClass

class PreserveGuestNavigationHost : DebuggableNavigationHost<BaseState, PreserveGuestNavigationViewModel>() {

    override val viewModelClass: KClass<PreserveGuestNavigationViewModel> = PreserveGuestNavigationViewModel::class

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_preserve_guest, intent.extras)
    }
}
