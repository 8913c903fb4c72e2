/*
 * Creates the appointment navigation view model for Koin from three dependencies resolved from the
 * scope, ignoring the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.appointment.AppointmentNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppointmentNavigationViewModelProvider: Function2<Scope, DefinitionParameters, AppointmentNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppointmentNavigationViewModel {
        // These are the same auth, app-state and connectivity dependencies the email verification
        // provider uses, passed in the constructor's positional order.
        return AppointmentNavigationViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ConnectivityDetector>()
        )
    }
}
