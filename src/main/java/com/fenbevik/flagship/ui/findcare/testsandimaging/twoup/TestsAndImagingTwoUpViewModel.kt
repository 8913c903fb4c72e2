/*
 * View model of the tests and imaging screen (TestsAndImagingTwoUpFragment), whose two choices only
 * navigate: the constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.testsandimaging.twoup

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class TestsAndImagingTwoUpViewModel(
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository)
