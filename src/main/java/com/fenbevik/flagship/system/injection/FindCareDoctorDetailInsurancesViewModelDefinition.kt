/*
 * Builds the doctor-detail insurances view model for Koin, pulling each constructor dependency
 * from the scope by type and ignoring the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.FindCareDoctorDetailInsurancesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareDoctorDetailInsurancesViewModelDefinition : (Scope, DefinitionParameters) -> FindCareDoctorDetailInsurancesViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FindCareDoctorDetailInsurancesViewModel {
        // Each scope.get() takes its type from the named parameter it fills, so an unregistered
        // type makes Koin throw here.
        return FindCareDoctorDetailInsurancesViewModel(
            identityRepository = scope.get(),
            authenticationRepository = scope.get(),
            appStateRepository = scope.get()
        )
    }
}
