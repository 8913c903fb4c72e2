/*
 * View model of ui.ecare.healthsummary's ECareHealthSummary screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare.healthsummary

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.ecare.ECareRepository

class ECareHealthSummaryViewModel(
  private val eCareRepository: ECareRepository,
  appStateRepository: AppStateRepository,
  authRepository: AuthRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
