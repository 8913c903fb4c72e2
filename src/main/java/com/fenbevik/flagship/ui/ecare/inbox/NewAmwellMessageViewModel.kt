/*
 * View model of ui.ecare.inbox's NewAmwellMessage screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare.inbox

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository

class NewAmwellMessageViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val careMessageRepository: ChatMessageRepository,
  private val identityRepository: IdentityRepository,
  private val presetRepository: PresetRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
