/*
 * Creates a MessagingConversationNavigationViewModel whenever Koin asks for one, wiring in the
 * auth, app state and connectivity services found in the current scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.messaging.MessagingConversationNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagingConversationNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, MessagingConversationNavigationViewModel> {
    /**
     * A fresh view model comes back on every call; any caching or reuse depends on how Koin
     * registers this definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MessagingConversationNavigationViewModel = MessagingConversationNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
