/*
 * Assembles the first-available search view model for Koin, resolving the auth, app-state, eCare
 * and preset repositories from the scope and returning a new instance per call.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.ECareFirstAvailableSearchViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareFirstAvailableSearchViewModelFactory : Function2<Scope, DefinitionParameters, ECareFirstAvailableSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareFirstAvailableSearchViewModel {
        // Lookups run left to right in argument order, so the first type Koin cannot resolve stops
        // construction; any DefinitionParameters are ignored.
        return ECareFirstAvailableSearchViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>(),
            scope.get<PresetRepository>()
        )
    }
}
