/*
 * Builds the home navigation view model for Koin by resolving fifteen dependencies from the scope
 * into typed locals and then passing them by name to its constructor. The declared type of each
 * local decides which definition its scope.get() looks up, so changing a local's type changes what
 * gets injected. The chat bot is the one dependency that is looked up by qualifier as well as by
 * type. The definition parameters exist only to match the function type and are never read. If any
 * dependency is missing from the scope, Koin throws before the view model is built.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepository
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object HomeNavigationViewModelDefinition : (Scope, DefinitionParameters) -> HomeNavigationViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeNavigationViewModel {

        // Resolving into explicitly typed locals fixes both the lookup type and the resolution
        // order before the constructor runs.
        val identityRepository: IdentityRepository = scope.get()
        val authenticationRepository: AuthRepository = scope.get()
        val appStateRepository: AppStateRepository = scope.get()
        val connectivityDetector: ConnectivityDetector = scope.get()
        val storageManager: StorageManager = scope.get()
        val myChartUrlRepository: MyChartUrlRepository = scope.get()
        val familyAccessRepository: FamilyAccessRepository = scope.get()
        val caOnboardingRepository: CaOnboardingRepository = scope.get()
        val healthRecordsRepository: HealthRecordsRepository = scope.get()
        val eCareRepository: ECareRepository = scope.get()
        val presetRepository: PresetRepository = scope.get()
        val sseSignallingRepository: SseSignallingRepository = scope.get()
        val chatMessageRepository: ChatMessageRepository = scope.get()
        // named("virus") picks the ChatBot definition registered under that qualifier; a plain
        // get() would look for an unqualified ChatBot binding instead, so this string must match
        // the registration exactly.
        val chatBot: ChatBot = scope.get(qualifier = named("virus"))
        val chatSurveyRepository: ChatSurveyRepository = scope.get()

        // Only instances that are already resolved reach the constructor, so a failed lookup above
        // stops the view model from being created at all.
        return HomeNavigationViewModel(
            identityRepository = identityRepository,
            authenticationRepository = authenticationRepository,
            appStateRepository = appStateRepository,
            connectivityDetector = connectivityDetector,
            storageManager = storageManager,
            myChartUrls = myChartUrlRepository,
            familyAccessRepository = familyAccessRepository,
            caOnboardingRepository = caOnboardingRepository,
            healthRecordsRepository = healthRecordsRepository,
            eCareRepository = eCareRepository,
            presetRepository = presetRepository,
            sseSignallingRepository = sseSignallingRepository,
            chatMessageRepository = chatMessageRepository,
            chatBot = chatBot,
            chatSurveyRepository = chatSurveyRepository
        )
    }
}
