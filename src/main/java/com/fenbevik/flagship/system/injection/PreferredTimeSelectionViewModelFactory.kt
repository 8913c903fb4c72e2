/*
 * Builds a PreferredTimeSelectionViewModel from the auth, app state and onboarding repositories
 * resolved through a Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.ui.caonboarding.preferredtimeselection.PreferredTimeSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferredTimeSelectionViewModelFactory : Function2<Scope, DefinitionParameters, PreferredTimeSelectionViewModel> {
    /**
     * Dependencies are fetched in the constructor's parameter order on each call, so resolution
     * happens when the view model is requested, not when this object loads.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreferredTimeSelectionViewModel = PreferredTimeSelectionViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<CaOnboardingRepository>(CaOnboardingRepository::class, null, null),
    )
}
