/*
 * Wires a TermsAndConditionsNavigationViewModel into Koin by fetching its auth and app-state
 * repositories and a connectivity detector from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.termsandconditions.TermsAndConditionsNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TermsAndConditionsNavigationViewModelDefinition : Function2<Scope, DefinitionParameters, TermsAndConditionsNavigationViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): TermsAndConditionsNavigationViewModel {
        // Lookup uses each declared parameter type, so changing the type of a constructor
        // parameter changes which registered definition is resolved.
        return TermsAndConditionsNavigationViewModel(
            authRepo = scope.get(),
            appStateRepo = scope.get(),
            connectivityDetector = scope.get(),
        )
    }
}
