/*
 * Builds FindCareFindDoctorNavigationViewModel from three scope-resolved collaborators and ignores
 * injection parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.findcare.FindCareFindDoctorNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareFindDoctorNavigationViewModelFactory :
    Function2<Scope, DefinitionParameters, FindCareFindDoctorNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FindCareFindDoctorNavigationViewModel {
        // All three dependencies are resolved by their constructor parameter types at creation
        // time. If any one is unregistered, construction of the view model fails before it exists.
        return FindCareFindDoctorNavigationViewModel(
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            connectivityDetector = scope.get(),
        )
    }
}
