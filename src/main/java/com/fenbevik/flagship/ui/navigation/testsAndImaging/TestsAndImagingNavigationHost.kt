/*
 * Shows the tests-and-imaging flow. Once the base host supplies a NavHostFragment, it loads this
 * flow's graph and opens its first screen.
 */
package com.fenbevik.flagship.ui.navigation.testsAndImaging

import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost

class TestsAndImagingNavigationHost : DebuggableNavigationHost<BaseState, TestsAndImagingNavigationViewModel>() {

    override val viewModelClass = TestsAndImagingNavigationViewModel::class

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_findcare_tests_and_imaging)
        // This must run after setGraph, because the destination id has to exist in the graph that
        // was just loaded.
        navHostFragment.navController.navigate(R.id.testsAndImaging2Up)
    }

}
