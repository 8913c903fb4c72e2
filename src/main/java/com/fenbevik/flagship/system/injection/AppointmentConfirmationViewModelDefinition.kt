/*
 * Builds an AppointmentConfirmationViewModel, which needs only the auth and app-state repositories
 * from the Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentConfirmationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppointmentConfirmationViewModelDefinition : (Scope, DefinitionParameters) -> AppointmentConfirmationViewModel {
    /**
     * The expression body makes the return type the view model class itself, matching the object's
     * declared function type.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AppointmentConfirmationViewModel(scope.get<AuthRepository>(), scope.get<AppStateRepository>())
}
