/*
 * Produces a FindDoctorOtherFiltersViewModel for Koin, resolving the search and scheduling
 * repositories, auth and app state, the location service and the feature flag utility from the
 * scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.search.results.FindDoctorOtherFiltersViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindDoctorOtherFiltersViewModelDefinition : Function2<Scope, DefinitionParameters, FindDoctorOtherFiltersViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindDoctorOtherFiltersViewModel {
        // A new view model is built on every invoke, while the lifetime of each injected
        // dependency is set by its own definition.
        return FindDoctorOtherFiltersViewModel(
            searchRepository = scope.get(),
            schedulingRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            locationService = scope.get(),
            featureFlagUtility = scope.get()
        )
    }
}
