/*
 * Hosts the terms and conditions graph, where both back and authorization failures leave the flow.
 * Back signs the user out behind a progress indicator, and an unauthorized error hides that
 * indicator and restarts from login.
 */
package com.fenbevik.flagship.ui.navigation.termsandconditions

import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import kotlin.reflect.KClass

class TermsAndConditionsNavigationHost :
    DebuggableNavigationHost<TermsAndConditionsNavigationViewModel.State, TermsAndConditionsNavigationViewModel>() {

    override val viewModelClass: KClass<TermsAndConditionsNavigationViewModel> = TermsAndConditionsNavigationViewModel::class

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_terms_and_condition)
    }

    override fun onBackPressed() {
        // The indicator is shown before sign-out begins; in this class only onUnauthorizedError
        // hides it again.
        showGlobalProgress(true, null)
        viewModel.signOut(
            TermsAndConditionsNavigationViewModel.State.LOGIN_IN,
            TermsAndConditionsNavigationViewModel.State.LOGGED_OUT
        )
    }

    override fun onUnauthorizedError(title: String?, body: String?) {
        showGlobalProgress(false, null)
        // Title and body are ignored, and this host is passed as the activity to restart from.
        loginDestinations.restartFromLogin(this)
    }
}
