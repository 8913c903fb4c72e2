/*
 * View model of ui.navigation.preserveguest's PreserveGuestNavigationHost: only the constructor that its Koin
 * definition (system/injection) calls, as the host needs no more.
 */
package com.fenbevik.flagship.ui.navigation.preserveguest

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class PreserveGuestNavigationViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  connectivityDetector: ConnectivityDetector
) : BaseNavigationViewModel<BaseState>(authRepository, appStateRepository, connectivityDetector)
