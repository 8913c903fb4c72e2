/*
 * Constructs ECareNavigationViewModel for Koin with three dependencies resolved by type from the
 * calling scope; no qualifiers or definition parameters are involved.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.ecare.ECareNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECareNavigationViewModelDefinition : Function2<Scope, DefinitionParameters, ECareNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareNavigationViewModel {
        // AuthRepository, AppStateRepository and ConnectivityDetector, resolved by type
        return ECareNavigationViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
