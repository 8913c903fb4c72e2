/*
 * View model of ui.navigation.camessage's ChatMessageNavigation screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.navigation.camessage

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class ChatMessageNavigationViewModel(
  connectivityDetector: ConnectivityDetector,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseNavigationViewModel<BaseState>(authRepository, appStateRepository, connectivityDetector)
