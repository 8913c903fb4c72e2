/*
 * Creates a FindDoctorSearchResultsViewModel for Koin on each invocation, resolving nine
 * collaborators from the given scope: six repositories, the location service, the preset
 * repository and the feature flag utility.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.search.results.FindDoctorSearchResultsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As an object implementing Function2, this single instance can be passed wherever Koin expects a
 * definition lambda that takes a scope and parameters.
 */
internal object FindDoctorSearchResultsViewModelDefinition : Function2<Scope, DefinitionParameters, FindDoctorSearchResultsViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindDoctorSearchResultsViewModel {
        // Every dependency must be resolvable from this scope, or construction throws before the
        // view model exists.
        return FindDoctorSearchResultsViewModel(
            searchRepository = scope.get(),
            availabilityRepository = scope.get(),
            schedulingRepository = scope.get(),
            identityRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            locationService = scope.get(),
            presetRepository = scope.get(),
            featureFlagUtility = scope.get()
        )
    }
}
