/*
 * Builds ProceduresViewModel for Koin, pulling its auth, app state, identity and health records
 * repositories from the scope each time it is invoked.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.procedures.ProceduresViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProceduresViewModelDefinition : Function2<Scope, DefinitionParameters, ProceduresViewModel> {

    /**
     * If any of the four types is unregistered, get() makes Koin throw.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = ProceduresViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        identityRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
