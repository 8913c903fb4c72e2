/*
 * Koin definition that constructs AllergiesViewModel by looking up its four repositories in the
 * resolving scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.allergies.AllergiesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllergiesViewModelDefinition : Function2<Scope, DefinitionParameters, AllergiesViewModel> {

    /**
     * Named arguments tie each lookup to its parameter, so reordering the constructor needs no
     * change here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = AllergiesViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        identityRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
