/*
 * Builds a FindDoctorVisitReasonViewModel for Koin from the scheduling, auth and app-state
 * repositories found in the supplied scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.search.FindDoctorVisitReasonViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindDoctorVisitReasonViewModelDefinition : Function2<Scope, DefinitionParameters, FindDoctorVisitReasonViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindDoctorVisitReasonViewModel {
        // If any of the three lacks a resolvable definition, scope.get throws and no view model is
        // created.
        return FindDoctorVisitReasonViewModel(
            schedulingRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
        )
    }
}
