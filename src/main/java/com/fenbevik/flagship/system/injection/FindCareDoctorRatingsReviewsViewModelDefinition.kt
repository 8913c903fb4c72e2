/*
 * Builds FindCareDoctorRatingsReviewsViewModel for Koin from the scheduling, auth and app-state
 * repositories of the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.ui.findcare.doctor.reviews.FindCareDoctorRatingsReviewsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareDoctorRatingsReviewsViewModelDefinition :
    Function2<Scope, DefinitionParameters, FindCareDoctorRatingsReviewsViewModel> {
    /**
     * SchedulingRepository comes first here, unlike the definitions where auth leads; the order
     * follows this constructor, and the distinct types turn a mismatch into a compile error.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FindCareDoctorRatingsReviewsViewModel(
            scope.get<SchedulingRepository>(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
        )
}
