/*
 * View model of ui.caonboarding.healthgoals's HealthGoalsSelection screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.caonboarding.healthgoals

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository

class HealthGoalsSelectionViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val caOnboardingRepository: CaOnboardingRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
