/*
 * A screen of a bottom-navigation tab: it shows or hides its host's navigation bar, hears when
 * its tab is selected again, and reports page views under its screenViewTag.
 */
package com.fenbevik.flagship.ui.common.fragment

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.ui.common.navigation.NavBarNavigationHost
import com.fenbevik.tracker.AnalyticsScreenView

abstract class NavBarAwareFragmentWithViewModel<S : BaseState, VM : BaseViewModel<S>> :
    BaseFragmentWithViewModel<S, VM>(), AnalyticsScreenView {

    /** The host's navigation bar item of this screen was tapped while it was shown. */
    open fun onFragmentReselected() {}

    fun setNavBarVisibility(visible: Boolean) {
        (activity as? NavBarNavigationHost)?.setNavBarVisibility(visible)
    }
}
