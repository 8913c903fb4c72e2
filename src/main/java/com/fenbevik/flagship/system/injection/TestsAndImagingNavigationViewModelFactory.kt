/*
 * Assembles TestsAndImagingNavigationViewModel for Koin from the auth, app-state and connectivity
 * dependencies resolved out of the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.testsAndImaging.TestsAndImagingNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TestsAndImagingNavigationViewModelFactory :
    Function2<Scope, DefinitionParameters, TestsAndImagingNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TestsAndImagingNavigationViewModel {
        // Unlike the Find Care Now view model, no SchedulingRepository is passed. The three
        // arguments follow the constructor's order: auth, app state, then connectivity.
        return TestsAndImagingNavigationViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ConnectivityDetector>()
        )
    }
}
