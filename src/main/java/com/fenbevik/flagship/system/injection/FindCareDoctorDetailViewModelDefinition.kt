/*
 * Creates a FindCareDoctorDetailViewModel for Koin, resolving seven repositories from the given
 * scope each time it is invoked.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.FindCareDoctorDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareDoctorDetailViewModelDefinition : Function2<Scope, DefinitionParameters, FindCareDoctorDetailViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindCareDoctorDetailViewModel {
        // Because the arguments are named, the order listed here may differ from the constructor's
        // order without assigning a dependency to the wrong parameter, and resolution runs in this
        // written order.
        return FindCareDoctorDetailViewModel(
            searchRepository = scope.get(),
            availabilityRepository = scope.get(),
            identityRepository = scope.get(),
            careTeamRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            schedulingRepository = scope.get(),
        )
    }
}
