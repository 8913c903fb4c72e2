/*
 * Supplies Koin with a factory for FindDoctorTextSearchViewModel that pulls its search, auth,
 * app-state and preset repositories out of the requesting scope by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.search.FindDoctorTextSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindDoctorTextSearchViewModelDefinition : Function2<Scope, DefinitionParameters, FindDoctorTextSearchViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindDoctorTextSearchViewModel {
        // Named arguments are evaluated in the order written, so if a definition is missing, the
        // first unresolved dependency in this list is the one that fails.
        return FindDoctorTextSearchViewModel(
            searchRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            presetRepository = scope.get(),
        )
    }
}
