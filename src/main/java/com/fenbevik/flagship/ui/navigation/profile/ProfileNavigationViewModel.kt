/*
 * Supplies the view model type for the profile host, adding nothing to its base.
 */
package com.fenbevik.flagship.ui.navigation.profile

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

/**
 * The three dependencies go straight to the base class, which provides the isEpic check that the
 * profile host calls.
 */
class ProfileNavigationViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    connectivityDetector: ConnectivityDetector
) : BaseNavigationViewModel<BaseState>(authRepo, appStateRepo, connectivityDetector)
