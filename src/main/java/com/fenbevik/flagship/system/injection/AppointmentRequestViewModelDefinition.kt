/*
 * Constructs an AppointmentRequestViewModel from six repositories fetched out of the Koin scope:
 * scheduling, booking, identity, auth, app state and family access.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentRequestViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppointmentRequestViewModelDefinition : (Scope, DefinitionParameters) -> AppointmentRequestViewModel {
    /**
     * Each get is typed to the constructor parameter in the same position; whether the view model
     * receives shared or fresh repository instances depends on how those types are registered, not
     * on this call.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = AppointmentRequestViewModel(
        scope.get<SchedulingRepository>(),
        scope.get<BookingRepository>(),
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<FamilyAccessRepository>(),
    )
}
