/*
 * Assembles an AppointmentDetailViewModel from the search, scheduling, PhreesiaRepository,
 * identity, auth and app-state dependencies held in the Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.PhreesiaRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SearchRepository
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppointmentDetailViewModelDefinition : (Scope, DefinitionParameters) -> AppointmentDetailViewModel {
    /**
     * All six lookups run on each invocation, in argument order from top to bottom; the first type
     * the scope cannot resolve throws, and no view model is built.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = AppointmentDetailViewModel(
        scope.get<SearchRepository>(),
        scope.get<SchedulingRepository>(),
        scope.get<PhreesiaRepository>(),
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
    )
}
