/*
 * Supplies Koin with a FindCareEmergencyResultsViewModel built from the search, identity, auth,
 * app-state and preset repositories and the location service, all resolved from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.emergency.FindCareEmergencyResultsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareEmergencyResultsViewModelDefinition : Function2<Scope, DefinitionParameters, FindCareEmergencyResultsViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindCareEmergencyResultsViewModel {
        // Resolution happens eagerly when Koin calls invoke, so a missing definition shows up when
        // the view model is created rather than when it is first used.
        return FindCareEmergencyResultsViewModel(
            searchRepository = scope.get(),
            identityRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            locationService = scope.get(),
            presetRepository = scope.get(),
        )
    }
}
