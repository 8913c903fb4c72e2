/*
 * View model of ui.caonboarding.welcome's WelcomeScreen screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.caonboarding.welcome

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository

class WelcomeScreenViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val caOnboardingRepository: CaOnboardingRepository,
  private val chatMessageRepository: ChatMessageRepository,
  private val identityRepository: IdentityRepository,
  private val careTeamRepository: CareTeamRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
