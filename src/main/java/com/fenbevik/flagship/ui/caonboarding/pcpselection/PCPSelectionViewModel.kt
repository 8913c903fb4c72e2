/*
 * View model of ui.caonboarding.pcpselection's PCPSelection screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.caonboarding.pcpselection

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository

class PCPSelectionViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val caOnboardingRepository: CaOnboardingRepository,
  private val identityRepository: IdentityRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
