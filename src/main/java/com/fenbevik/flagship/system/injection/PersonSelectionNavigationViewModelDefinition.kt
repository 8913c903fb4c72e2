/*
 * Lets Koin build PersonSelectionNavigationViewModel by resolving, in order, the auth repository,
 * the app state repository and the connectivity detector from the active scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.personselection.PersonSelectionNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PersonSelectionNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, PersonSelectionNavigationViewModel> {
    /**
     * Dependencies come only from the scope by type, so changing a binding in the Koin module
     * changes what this view model receives.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PersonSelectionNavigationViewModel = PersonSelectionNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}
