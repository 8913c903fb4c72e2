/*
 * Supplies Koin with a new health summary view model per call, resolved from the eCare, app-state
 * and auth repositories in the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.healthsummary.ECareHealthSummaryViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareHealthSummaryViewModelFactory : Function2<Scope, DefinitionParameters, ECareHealthSummaryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareHealthSummaryViewModel {
        // Here the eCare repository comes first; arguments are positional, so this order must
        // follow the constructor's.
        return ECareHealthSummaryViewModel(
            scope.get<ECareRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<AuthRepository>()
        )
    }
}
