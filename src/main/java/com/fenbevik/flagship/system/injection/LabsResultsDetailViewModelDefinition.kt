/*
 * Creates LabsResultsDetailViewModel for Koin with the same three repositories as the labs list,
 * each taken from the resolving scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsResultsDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LabsResultsDetailViewModelDefinition : Function2<Scope, DefinitionParameters, LabsResultsDetailViewModel> {

    /**
     * Each get() is typed by its named parameter.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = LabsResultsDetailViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
