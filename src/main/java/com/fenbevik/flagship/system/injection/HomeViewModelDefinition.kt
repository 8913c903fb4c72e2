/*
 * Builds the home screen's view model for Koin, pulling every collaborator from the calling scope
 * by the type of its constructor parameter.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Provides a HomeViewModel, using the "virus" chat bot.
 */
internal object HomeViewModelDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
    /**
     * The params argument is ignored, and a missing registration makes this call fail.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): HomeViewModel {
        // ChatBot is registered under several names (ConfiguratorDefinition fetches both "disney"
        // and "virus"), so the bot needs its qualifier, while the rest resolve by type alone.
        return HomeViewModel(
            identityRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            bot = scope.get(qualifier = named("virus")),
            careTeamRepository = scope.get(),
            noticesEngineRepository = scope.get(),
            permissionStorage = scope.get(),
            chatSurveyRepository = scope.get(),
            notificationsRepository = scope.get(),
            sseSignallingRepository = scope.get(),
            fetchEpicFeaturesUseCase = scope.get(),
            chatMessageRepository = scope.get(),
            serverSideEvent = scope.get(),
            notificationRepository = scope.get(),
            chatRepository = scope.get(),
            featureFlagUtility = scope.get(),
            enhancedVerificationRepository = scope.get()
        )
    }
}
