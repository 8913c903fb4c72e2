/*
 * Builds a CaOnboardingNavigationViewModel from authentication, app state and connectivity
 * services fetched out of a Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CaOnboardingNavigationViewModelFactory : Function2<Scope, DefinitionParameters, CaOnboardingNavigationViewModel> {
    /**
     * Unlike the chat navigation factory, this one passes the connectivity detector last, after
     * the auth and app state repositories, to match this constructor's order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CaOnboardingNavigationViewModel = CaOnboardingNavigationViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<ConnectivityDetector>(ConnectivityDetector::class, null, null),
    )
}
