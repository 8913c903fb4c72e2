/*
 * View model of ui.navigation.billing.empiselection's EmpiSelectionNavigation screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.navigation.billing.empiselection

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class EmpiSelectionNavigationViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  connectivityDetector: ConnectivityDetector
) : BaseNavigationViewModel<BaseState>(authRepository, appStateRepository, connectivityDetector)
