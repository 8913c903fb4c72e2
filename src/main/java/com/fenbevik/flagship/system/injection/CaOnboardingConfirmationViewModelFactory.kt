/*
 * Builds a CaOnboardingConfirmationViewModel that needs only the auth and app state repositories,
 * both resolved from the given Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.caonboarding.confirmation.CaOnboardingConfirmationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CaOnboardingConfirmationViewModelFactory : Function2<Scope, DefinitionParameters, CaOnboardingConfirmationViewModel> {
    /**
     * Resolution happens per call: nothing is fetched until Koin invokes this function for a view
     * model request.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CaOnboardingConfirmationViewModel = CaOnboardingConfirmationViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
    )
}
