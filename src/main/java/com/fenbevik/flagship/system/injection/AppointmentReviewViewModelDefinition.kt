/*
 * Builds an AppointmentReviewViewModel from the same six repositories, in the same order, that the
 * request view model takes: scheduling, booking, identity, auth, app state and family access.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentReviewViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppointmentReviewViewModelDefinition : (Scope, DefinitionParameters) -> AppointmentReviewViewModel {
    /**
     * A missing definition for any of these types makes get throw, so this view model cannot be
     * created until all six are registered in the scope.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = AppointmentReviewViewModel(
        scope.get<SchedulingRepository>(),
        scope.get<BookingRepository>(),
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<FamilyAccessRepository>(),
    )
}
