/*
 * Produces ECarePostVisitNavigationViewModel for Koin. It resolves the auth repository, the
 * app-state repository and a ConnectivityDetector from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.ecarepostvisit.ECarePostVisitNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECarePostVisitNavigationViewModelDefinition : Function2<Scope, DefinitionParameters, ECarePostVisitNavigationViewModel> {
    /**
     * These arguments are positional, not named, so their order must match the constructor's
     * parameter order exactly. Swapping the two repositories would fail to compile only if their
     * types differ in the constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECarePostVisitNavigationViewModel = ECarePostVisitNavigationViewModel(  scope.get<AuthRepository>(  ),
    scope.get<AppStateRepository>(  ),
    scope.get<ConnectivityDetector>(  ),
    )
}
