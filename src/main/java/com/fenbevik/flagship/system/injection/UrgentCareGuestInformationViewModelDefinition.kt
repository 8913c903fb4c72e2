/*
 * Creates an UrgentCareGuestInformationViewModel by pulling its scheduling, booking, auth and
 * app-state repositories from the Koin scope passed in.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.ui.findcare.urgent.appointment.UrgentCareGuestInformationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrgentCareGuestInformationViewModelDefinition : (Scope, DefinitionParameters) -> UrgentCareGuestInformationViewModel {
    /**
     * Every get runs on each call and throws if the scope cannot resolve that type; arguments are
     * positional, so their order must follow the constructor.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = UrgentCareGuestInformationViewModel(
        scope.get<SchedulingRepository>(),
        scope.get<BookingRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>()
    )
}
