/*
 * Supplies the view model for the tests-and-imaging host and adds no behaviour of its own. It
 * passes the auth repository, app-state repository and connectivity detector straight to
 * BaseNavigationViewModel, with BaseState as the state type.
 */
package com.fenbevik.flagship.ui.navigation.testsAndImaging

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class TestsAndImagingNavigationViewModel(authRepo: AuthRepository,
                                         appStateRepo: AppStateRepository,
                                         connectivityDetector: ConnectivityDetector) :
    BaseNavigationViewModel<BaseState>(authRepo, appStateRepo, connectivityDetector)
