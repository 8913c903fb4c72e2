/*
 * Creates a HealthGoalsSelectionViewModel, injecting the auth, app state and onboarding
 * repositories looked up in the supplied Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.ui.caonboarding.healthgoals.HealthGoalsSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HealthGoalsSelectionViewModelFactory : Function2<Scope, DefinitionParameters, HealthGoalsSelectionViewModel> {
    /**
     * If any of the three types lacks a definition in the scope, Koin throws before the
     * constructor runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HealthGoalsSelectionViewModel = HealthGoalsSelectionViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<CaOnboardingRepository>(CaOnboardingRepository::class, null, null),
    )
}
