/*
 * View model of the care-advocate onboarding host (CaOnboardingNavigationHost): the constructor that
 * its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.navigation.caonboarding

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class CaOnboardingNavigationViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  connectivityDetector: ConnectivityDetector
) : BaseNavigationViewModel<BaseState>(authRepository, appStateRepository, connectivityDetector)
