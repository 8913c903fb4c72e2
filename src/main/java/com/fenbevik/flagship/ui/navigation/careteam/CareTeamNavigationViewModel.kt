/*
 * View model of ui.navigation.careteam's CareTeamNavigation screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.navigation.careteam

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel
import com.fenbevik.flagship.model.careteam.CareTeamRepository

class CareTeamNavigationViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  connectivityDetector: ConnectivityDetector,
  private val careTeamRepository: CareTeamRepository
) : BaseNavigationViewModel<BaseState>(authRepository, appStateRepository, connectivityDetector)
