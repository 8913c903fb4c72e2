/*
 * Builds InsuranceViewModel for Koin from the auth and app-state repositories alone.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.profile.insurance.InsuranceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InsuranceViewModelDefinition : Function2<Scope, DefinitionParameters, InsuranceViewModel> {
    /**
     * Both lookups happen on each request, so the view model gets whatever instances the scope's
     * bindings supply at that moment.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InsuranceViewModel =
        InsuranceViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
        )
}
