/*
 * Gives Koin a factory for the guest join splash view model that needs only the auth and app-state
 * repositories from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.ecare.guest.ECareGuestJoinSplashViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareGuestJoinSplashViewModelFactory : Function2<Scope, DefinitionParameters, ECareGuestJoinSplashViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareGuestJoinSplashViewModel {
        // Each call constructs a new view model; nothing is kept between calls.
        return ECareGuestJoinSplashViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>()
        )
    }
}
