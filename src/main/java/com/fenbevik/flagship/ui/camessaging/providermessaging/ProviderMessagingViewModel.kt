/*
 * View model of ui.camessaging.providermessaging's ProviderMessaging screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaging

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository

class ProviderMessagingViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val chatMessageRepository: ChatMessageRepository,
  private val providerMessageRepository: ProviderMessageRepository,
  private val presetRepository: PresetRepository,
  private val identityRepository: IdentityRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
