/*
 * Builds an AppointmentNotesViewModel from the auth and app-state repositories found in the given
 * Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentNotesViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a stateless singleton, this one definition can be held by Koin and called for each new view
 * model.
 */
internal object AppointmentNotesViewModelDefinition : (Scope, DefinitionParameters) -> AppointmentNotesViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AppointmentNotesViewModel(scope.get<AuthRepository>(), scope.get<AppStateRepository>())
}
