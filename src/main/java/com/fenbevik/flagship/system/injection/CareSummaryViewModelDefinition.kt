/*
 * Builds CareSummaryViewModel for Koin with three repositories from the scope: auth, app state and
 * health records.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.CareSummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareSummaryViewModelDefinition : Function2<Scope, DefinitionParameters, CareSummaryViewModel> {

    /**
     * All three types must be registered, or Koin throws when it resolves them.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = CareSummaryViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
