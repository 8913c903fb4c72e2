/*
 * View model of ui.camessaging's ChatMessagingCard screen, which is not in the build: the
 * constructor that its Koin definition (system/injection) calls, and the message types that the
 * provider message rows tell apart (OTHER: a message of the app itself).
 */
package com.fenbevik.flagship.ui.camessaging

import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.model.notifications.NotificationsRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository
import com.fenbevik.flagship.system.serversideevent.SseSignal

class ChatMessagingCardViewModel(
  private val sseSignal: SseSignal,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val careTeamRepository: CareTeamRepository,
  private val chatMessageRepository: ChatMessageRepository,
  private val chatSurveyRepository: ChatSurveyRepository,
  private val notificationsRepository: NotificationsRepository,
  private val identityRepository: IdentityRepository,
  private val bot: ChatBot,
  private val providerMessageRepository: ProviderMessageRepository,
  private val eCareRepository: ECareRepository,
  private val presetRepository: PresetRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  enum class MessageType(val value: Int) {
    OTHER(0)
  }
}
