/*
 * Supplies Koin with an EmpiSelectionNavigationViewModel built from three dependencies resolved
 * out of the scope. The definition parameters are unused.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.billing.empiselection.EmpiSelectionNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmpiSelectionNavigationViewModelDefinition : Function2<Scope, DefinitionParameters, EmpiSelectionNavigationViewModel> {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): EmpiSelectionNavigationViewModel {
        // All three arguments are inferred from the constructor's parameter types, so each type
        // must be resolvable in the scope.
        return EmpiSelectionNavigationViewModel(scope.get(), scope.get(), scope.get())
    }
}
