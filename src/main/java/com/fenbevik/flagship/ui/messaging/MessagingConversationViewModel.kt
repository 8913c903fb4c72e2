/*
 * View model of ui.messaging's MessagingConversation screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.messaging

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository

class MessagingConversationViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val providerMessageRepository: ProviderMessageRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
