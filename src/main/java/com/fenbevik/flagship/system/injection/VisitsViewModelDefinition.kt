/*
 * Constructs VisitsViewModel for Koin from the scope, taking the myChartUrlApi dependency along
 * with the auth, app state and health records repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.visits.VisitsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitsViewModelDefinition : Function2<Scope, DefinitionParameters, VisitsViewModel> {

    /**
     * No identity repository is requested here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = VisitsViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get(),
        myChartUrlApi = scope.get(),
    )
}
