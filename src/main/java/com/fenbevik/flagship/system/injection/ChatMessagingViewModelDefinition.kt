/*
 * Constructs a ChatMessagingViewModel for Koin from part of the card view model's inputs: the SSE
 * signal and the auth, app-state, chat-message and notifications dependencies.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.camessaging.chat.ChatMessagingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Dependency Injection definition to provide an instance of [ChatMessagingViewModel].
 * */
internal object ChatMessagingViewModelDefinition :
    (Scope, DefinitionParameters) -> ChatMessagingViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ChatMessagingViewModel {
        // Each get carries no qualifier, so its type comes from the matching constructor
        // parameter, and the params go unused.
        return ChatMessagingViewModel(
            sseSignal = scope.get(qualifier = null),
            authRepository = scope.get(qualifier = null),
            appStateRepository = scope.get(qualifier = null),
            chatMessageRepository = scope.get(qualifier = null),
            notificationsRepository = scope.get(qualifier = null),
        )
    }
}
