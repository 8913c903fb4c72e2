/*
 * View model of ui.navigation.private_'s HomeNavigation screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.navigation.private_

import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

/**
 * HomeNavigationHost gets this through Koin's viewModel() delegate, so the first access in the
 * host's onCreate fails unless Koin can supply all fifteen parameters. Only
 * authenticationRepository, appStateRepository and connectivityDetector go to
 * BaseNavigationViewModel, which supplies the sessionEnded value the host observes to restart from
 * login when it turns true. The other twelve are held as private properties for the view model's
 * lifetime. That lifetime outlasts a recreated host, for example after a rotation, so they are not
 * built again then. Adding or removing a parameter means changing its Koin definition too.
 */
class HomeNavigationViewModel(
  private val identityRepository: IdentityRepository,
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  connectivityDetector: ConnectivityDetector,
  private val storageManager: StorageManager,
  private val myChartUrls: MyChartUrlRepository,
  private val familyAccessRepository: FamilyAccessRepository,
  private val caOnboardingRepository: CaOnboardingRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  private val eCareRepository: ECareRepository,
  private val presetRepository: PresetRepository,
  private val sseSignallingRepository: SseSignallingRepository,
  private val chatMessageRepository: ChatMessageRepository,
  private val chatBot: ChatBot,
  private val chatSurveyRepository: ChatSurveyRepository
) : BaseNavigationViewModel<BaseState>(authenticationRepository, appStateRepository, connectivityDetector)
