/*
 * Supplies Koin with a PreserveGuestInformationViewModel that needs only the auth and app-state
 * repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.appointment.PreserveGuestInformationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreserveGuestInformationViewModelDefinition :
    Function2<Scope, DefinitionParameters, PreserveGuestInformationViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PreserveGuestInformationViewModel {
        // Both arguments resolve by inferred type from scope, and the params passed in are unused.
        return PreserveGuestInformationViewModel(
            authRepository = scope.get(),
            appStateRepository = scope.get()
        )
    }
}
