/*
 * Hands Koin a new guest post-visit navigation view model on each request, built from the auth and
 * app-state repositories and the connectivity detector in the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.ecarepostvisit.ECareGuestPostVisitNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Typing the object as Function2 of Scope and DefinitionParameters lets it serve directly as a
 * Koin definition.
 */
object ECareGuestPostVisitNavigationViewModelFactory : Function2<Scope, DefinitionParameters, ECareGuestPostVisitNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareGuestPostVisitNavigationViewModel {
        return ECareGuestPostVisitNavigationViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ConnectivityDetector>()
        )
    }
}
