/*
 * Supplies Koin with a PreserveGuestNavigationViewModel built from the auth, app-state and
 * connectivity registrations in the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.preserveguest.PreserveGuestNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreserveGuestNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, PreserveGuestNavigationViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PreserveGuestNavigationViewModel {
        // Each get infers its type from the named parameter it fills, and params is never read.
        return PreserveGuestNavigationViewModel(
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            connectivityDetector = scope.get()
        )
    }
}
