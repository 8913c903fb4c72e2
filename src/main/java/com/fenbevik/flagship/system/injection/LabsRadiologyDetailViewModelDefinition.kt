/*
 * Constructs LabsRadiologyDetailViewModel for Koin, resolving the auth, app state and health
 * records repositories from the scope on each invocation.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsRadiologyDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LabsRadiologyDetailViewModelDefinition : Function2<Scope, DefinitionParameters, LabsRadiologyDetailViewModel> {

    /**
     * As a Function2, this object fits Koin's scope-receiving definition type without a wrapping
     * lambda.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = LabsRadiologyDetailViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get(),
    )
}
