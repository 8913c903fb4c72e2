/*
 * Supplies Koin with an AppointmentGuestInformationViewModel built from the scheduling, booking,
 * auth and app-state repositories resolved in the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentGuestInformationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppointmentGuestInformationViewModelDefinition : (Scope, DefinitionParameters) -> AppointmentGuestInformationViewModel {
    /**
     * Resolution happens here, not when the definition is registered, so each repository only has
     * to be declared before the first view model is requested.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = AppointmentGuestInformationViewModel(
        scope.get<SchedulingRepository>(),
        scope.get<BookingRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
    )
}
