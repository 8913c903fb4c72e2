/*
 * Builds the urgent-care facility-detail view model for Koin, taking its three dependencies from
 * the scope and ignoring the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.urgent.UrgentCareFacilityDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrgentCareFacilityDetailViewModelDefinition : (Scope, DefinitionParameters) -> UrgentCareFacilityDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UrgentCareFacilityDetailViewModel {
        // Each scope.get() infers its type from the parameter it fills, so any of the three types
        // left unregistered makes Koin throw.
        return UrgentCareFacilityDetailViewModel(
            availabilityRepository = scope.get(),
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
        )
    }
}
