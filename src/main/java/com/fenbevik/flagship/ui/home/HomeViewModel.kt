/*
 * View model of ui.home's Home screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.home

import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.costeam.NoticesEngineRepository
import com.fenbevik.flagship.model.costeam.NotificationPreferencesRepository
import com.fenbevik.flagship.model.notifications.NotificationsRepository
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.userprofile.usecases.FetchEpicFeaturesUseCase
import com.fenbevik.flagship.system.serversideevent.SseSignal

/**
 * Collects the largest set of dependencies among these view models, seventeen constructor
 * parameters. The authentication and app state repositories, second and third, go only to
 * BaseViewModel, and the other fifteen are kept as private properties. Two of them share the
 * ChatMessageRepository type under the names chatMessageRepository and chatRepository, so passing
 * them in the wrong order compiles without error. By contrast, notificationsRepository
 * (NotificationsRepository) and notificationRepository (NotificationPreferencesRepository) differ
 * by one letter but are different types, so swapping them fails to compile. With no body, the
 * state type stays plain BaseState, and the kept properties, private to a final class, are read by
 * nothing else.
 */
class HomeViewModel(
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val bot: ChatBot,
  private val careTeamRepository: CareTeamRepository,
  private val noticesEngineRepository: NoticesEngineRepository,
  private val permissionStorage: PermissionStorage,
  private val chatSurveyRepository: ChatSurveyRepository,
  private val notificationsRepository: NotificationsRepository,
  private val sseSignallingRepository: SseSignallingRepository,
  private val fetchEpicFeaturesUseCase: FetchEpicFeaturesUseCase,
  private val chatMessageRepository: ChatMessageRepository,
  private val serverSideEvent: SseSignal,
  private val notificationRepository: NotificationPreferencesRepository,
  private val chatRepository: ChatMessageRepository,
  private val featureFlagUtility: FeatureFlagUtility,
  private val enhancedVerificationRepository: EnhancedVerificationRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
