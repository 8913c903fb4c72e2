/*
 * View model of ui.common.navigation.phreesia's PhreesiaWeb screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.common.navigation.phreesia

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel

class PhreesiaWebViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  connectivityDetector: ConnectivityDetector,
  private val fileStorage: FileStorage
) : BaseNavigationViewModel<BaseState>(authRepository, appStateRepository, connectivityDetector)
