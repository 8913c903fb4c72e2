/*
 * Supplies MessagingConversationViewModel to Koin with the auth, app-state and provider-message
 * repositories taken from the requesting Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.messaging.MessagingConversationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Kotlin treats (Scope, DefinitionParameters) -> T and Scope.(DefinitionParameters) -> T as
 * interchangeable function types, so this object can be used directly as a Koin definition block.
 */
@Suppress("ObjectPropertyName")
internal object MessagingConversationViewModelFactory :
    (Scope, DefinitionParameters) -> MessagingConversationViewModel {

    override operator fun invoke(scope: Scope, it: DefinitionParameters) = MessagingConversationViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        providerMessageRepository = scope.get()
    )

}
