/*
 * View model of ui.camessaging.newmessaging's NewMessages screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.camessaging.newmessaging

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.ecare.ECareRepository

class NewMessagesViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val careTeamRepository: CareTeamRepository,
  private val identityRepository: IdentityRepository,
  private val eCareRepository: ECareRepository,
  private val presetRepository: PresetRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
