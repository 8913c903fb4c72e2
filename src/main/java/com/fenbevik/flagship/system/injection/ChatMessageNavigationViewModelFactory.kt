/*
 * Builds a ChatMessageNavigationViewModel by resolving its three collaborators from a Koin scope,
 * in the exact positional order its constructor takes them.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.camessage.ChatMessageNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Stateless singleton typed as the two-argument function Koin invokes with the resolving scope and
 * the definition parameters.
 */
internal object ChatMessageNavigationViewModelFactory : Function2<Scope, DefinitionParameters, ChatMessageNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatMessageNavigationViewModel = ChatMessageNavigationViewModel(
        scope.get<ConnectivityDetector>(ConnectivityDetector::class, null, null),
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
    )
}
