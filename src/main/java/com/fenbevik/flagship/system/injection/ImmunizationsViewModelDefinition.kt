/*
 * Supplies Koin with a factory that builds ImmunizationsViewModel from the current scope, so the
 * object can stand wherever a definition function is expected.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.immunizations.ImmunizationsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImmunizationsViewModelDefinition : Function2<Scope, DefinitionParameters, ImmunizationsViewModel> {

    /**
     * Each get() resolves by the type of the named parameter it fills.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = ImmunizationsViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        identityRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
