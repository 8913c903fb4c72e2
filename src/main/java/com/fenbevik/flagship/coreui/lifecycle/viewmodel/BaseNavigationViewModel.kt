/*
 * BaseViewModel of the navigation hosts (the activities that hold a flow's screens), which also
 * get the connectivity detector.
 */
package com.fenbevik.flagship.coreui.lifecycle.viewmodel

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository

abstract class BaseNavigationViewModel<S : BaseState>(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    protected val connectivityDetector: ConnectivityDetector
) : BaseViewModel<S>(authRepo, appStateRepo)
