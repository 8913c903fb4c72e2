/*
 * Builds a ConnectHealthRecordsNavigationViewModel for Koin, pulling the auth, app state and
 * connectivity collaborators from the scope doing the resolving.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.healthrecords.ConnectHealthRecordsNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectHealthRecordsNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, ConnectHealthRecordsNavigationViewModel> {
    /**
     * Resolves the three dependencies in the order written; if any is unbound in the scope, Koin
     * throws and no view model is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ConnectHealthRecordsNavigationViewModel = ConnectHealthRecordsNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
