/*
 * Builds the urgent-care review-appointment view model for Koin by resolving seven dependencies
 * from the scope and ignoring the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.urgent.appointment.UrgentCareReviewAppointmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrgentCareReviewAppointmentViewModelDefinition : (Scope, DefinitionParameters) -> UrgentCareReviewAppointmentViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UrgentCareReviewAppointmentViewModel {
        // Every argument is resolved by its declared parameter type, including the feature-flags
        // utility. If any of the seven bindings is missing, Koin throws and no view model is
        // returned.
        return UrgentCareReviewAppointmentViewModel(
            scheduling = scope.get(),
            bookingRepository = scope.get(),
            identityRepository = scope.get(),
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
            familyAccessRepository = scope.get(),
            featureFlagsUtility = scope.get(),
        )
    }
}
