/*
 * Builds FindCareDoctorAboutRatingsReviewsViewModel for Koin from the auth and app-state
 * repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.findcare.doctor.reviews.FindCareDoctorAboutRatingsReviewsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareDoctorAboutRatingsReviewsViewModelDefinition :
    Function2<Scope, DefinitionParameters, FindCareDoctorAboutRatingsReviewsViewModel> {
    /**
     * The return type is inferred from the constructor call and must match the Function2 type
     * argument; each get throws if its repository is unbound.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FindCareDoctorAboutRatingsReviewsViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
        )
}
