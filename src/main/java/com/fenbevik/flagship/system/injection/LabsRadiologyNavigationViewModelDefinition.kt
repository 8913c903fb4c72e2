/*
 * Defines how Koin constructs LabsRadiologyNavigationViewModel: the auth repository, the app state
 * repository and the connectivity detector are each fetched from the scope by their type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.myhealth.labsradiology.LabsRadiologyNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Being an object, this definition carries no state of its own, and the same instance serves every
 * resolution.
 */
internal object LabsRadiologyNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, LabsRadiologyNavigationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LabsRadiologyNavigationViewModel = LabsRadiologyNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
