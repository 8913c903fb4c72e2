/*
 * Produces the guest navigation view model for Koin, combining the auth and app-state repositories
 * with the connectivity detector, resolved from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.ecare.ECareGuestNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareGuestNavigationViewModelFactory : Function2<Scope, DefinitionParameters, ECareGuestNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareGuestNavigationViewModel {
        // Each get throws if Koin holds no definition for that type, so all three must be
        // registered.
        return ECareGuestNavigationViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ConnectivityDetector>()
        )
    }
}
