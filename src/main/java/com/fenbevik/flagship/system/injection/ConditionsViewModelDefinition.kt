/*
 * Creates ConditionsViewModel on Koin's behalf, wiring the same four repositories as the other
 * health record screens, each fetched from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.conditions.ConditionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConditionsViewModelDefinition : Function2<Scope, DefinitionParameters, ConditionsViewModel> {

    /**
     * Returns a new instance on each call.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = ConditionsViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        identityRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
