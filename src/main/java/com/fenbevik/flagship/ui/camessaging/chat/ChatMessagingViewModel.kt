/*
 * View model of ui.camessaging.chat's ChatMessaging screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.camessaging.chat

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.notifications.NotificationsRepository
import com.fenbevik.flagship.system.serversideevent.SseSignal

class ChatMessagingViewModel(
  private val sseSignal: SseSignal,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val chatMessageRepository: ChatMessageRepository,
  private val notificationsRepository: NotificationsRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
