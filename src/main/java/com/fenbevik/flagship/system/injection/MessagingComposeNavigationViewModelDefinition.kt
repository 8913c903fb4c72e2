/*
 * Supplies Koin with a factory for MessagingComposeNavigationViewModel that fills each constructor
 * argument by type lookup in the given scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.messaging.MessagingComposeNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implements Function2 directly, so this stateless object matches Koin's definition lambda shape
 * and can be handed over in its place.
 */
internal object MessagingComposeNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, MessagingComposeNavigationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MessagingComposeNavigationViewModel = MessagingComposeNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
