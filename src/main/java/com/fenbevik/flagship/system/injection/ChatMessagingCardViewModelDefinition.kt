/*
 * Assembles a ChatMessagingCardViewModel for Koin from twelve dependencies pulled out of the
 * calling scope. They range from an SSE signal and chat repositories to care-team, notification,
 * eCare and preset repositories. It takes the widest set of inputs of these definitions and, like
 * them, ignores its definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.camessaging.ChatMessagingCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A Dependency Injection definition to provide an instance of [ChatMessagingCardViewModel].
 * */
internal object ChatMessagingCardViewModelDefinition :
    (Scope, DefinitionParameters) -> ChatMessagingCardViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ChatMessagingCardViewModel {
        // All lookups are unqualified except bot, which is resolved under the named qualifier
        // given, so its binding must be registered under exactly that name.
        return ChatMessagingCardViewModel(
            sseSignal = scope.get(qualifier = null),
            authRepository = scope.get(qualifier = null),
            appStateRepository = scope.get(qualifier = null),
            careTeamRepository = scope.get(qualifier = null),
            chatMessageRepository = scope.get(qualifier = null),
            chatSurveyRepository = scope.get(qualifier = null),
            notificationsRepository = scope.get(qualifier = null),
            identityRepository = scope.get(qualifier = null),
            bot = scope.get(qualifier = named("virus")),
            providerMessageRepository = scope.get(qualifier = null),
            eCareRepository = scope.get(qualifier = null),
            presetRepository = scope.get(qualifier = null),
        )
    }
}
