/*
 * Koin definition for VisitsNavigationViewModel that resolves AuthRepository, AppStateRepository
 * and ConnectivityDetector from the scope and passes them to the constructor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.myhealth.visits.VisitsNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitsNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, VisitsNavigationViewModel> {
    /**
     * Called with the scope as its first argument, matching Koin's receiver-style definition
     * lambda; it returns a newly constructed view model each time.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VisitsNavigationViewModel = VisitsNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
