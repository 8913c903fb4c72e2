/*
 * Produces MyHealthDataNavigationViewModel instances for Koin by resolving its three constructor
 * dependencies from the scope it is invoked with.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.myhealth.data.MyHealthDataNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyHealthDataNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, MyHealthDataNavigationViewModel> {
    /**
     * Named arguments are evaluated top to bottom, so AuthRepository is looked up first; a failing
     * lookup throws and the remaining ones never run.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MyHealthDataNavigationViewModel = MyHealthDataNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
