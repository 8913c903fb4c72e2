/*
 * View model of ui.ecare.guest's ECareGuestVisitEnd screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare.guest

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class ECareGuestVisitEndViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
