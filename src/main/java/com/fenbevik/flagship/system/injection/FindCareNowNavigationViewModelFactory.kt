/*
 * Assembles FindCareNowNavigationViewModel for Koin by resolving its four collaborators from the
 * scope and passing them to the constructor by position.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.ui.navigation.findcare.FindCareNowNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareNowNavigationViewModelFactory :
    Function2<Scope, DefinitionParameters, FindCareNowNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FindCareNowNavigationViewModel {
        // The argument order must match the constructor: scheduling, auth, app state, then
        // connectivity. Each get throws if its type has no definition in the graph, so all four
        // must be registered before this view model is requested.
        return FindCareNowNavigationViewModel(
            scope.get<SchedulingRepository>(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ConnectivityDetector>()
        )
    }
}
