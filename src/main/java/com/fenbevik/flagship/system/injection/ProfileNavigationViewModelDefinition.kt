/*
 * Constructs ProfileNavigationViewModel on Koin's behalf, taking each of its three dependencies
 * from the scope passed to invoke.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.profile.ProfileNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, ProfileNavigationViewModel> {
    /**
     * If AuthRepository, AppStateRepository or ConnectivityDetector has no binding in the scope,
     * Koin throws here and the profile view model is never created.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ProfileNavigationViewModel = ProfileNavigationViewModel(
        authRepo = scope.get<AuthRepository>(),
        appStateRepo = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
