/*
 * Koin factory for FindDoctorMultiResultsViewModel, which needs only the auth and app-state
 * repositories, both looked up by type in the supplied scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.search.results.FindDoctorMultiResultsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindDoctorMultiResultsViewModelDefinition : Function2<Scope, DefinitionParameters, FindDoctorMultiResultsViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindDoctorMultiResultsViewModel {
        // Any added constructor parameter needs a matching scope.get here.
        return FindDoctorMultiResultsViewModel(
            authRepository = scope.get(),
            appStateRepository = scope.get(),
        )
    }
}
