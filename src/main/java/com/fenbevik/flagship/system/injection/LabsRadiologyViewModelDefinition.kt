/*
 * Koin definition that creates LabsRadiologyViewModel from the auth, app state and health records
 * repositories found in the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsRadiologyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LabsRadiologyViewModelDefinition : Function2<Scope, DefinitionParameters, LabsRadiologyViewModel> {

    /**
     * Named arguments bind each lookup to its parameter, whatever the constructor order.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = LabsRadiologyViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
