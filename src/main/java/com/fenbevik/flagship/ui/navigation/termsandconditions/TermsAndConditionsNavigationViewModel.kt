/*
 * Navigation view model for the terms and conditions host, with its own two-value state type.
 */
package com.fenbevik.flagship.ui.navigation.termsandconditions

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class TermsAndConditionsNavigationViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    connectivityDetector: ConnectivityDetector
) : BaseNavigationViewModel<TermsAndConditionsNavigationViewModel.State>(authRepo, appStateRepo, connectivityDetector) {

    /**
     * Both states implement BaseState and are exactly the pair the host passes to signOut on back
     * press.
     */
    enum class State : BaseState {
        LOGIN_IN,
        LOGGED_OUT
    }
}
