/*
 * Supplies Koin with a builder for LabsRadiologyScannedViewModel, filling its three repository
 * parameters from whichever Scope requests the view model.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsRadiologyScannedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object LabsRadiologyScannedViewModelFactory : (Scope, DefinitionParameters) -> LabsRadiologyScannedViewModel {

    /**
     * Each call builds a new instance, and each scope.get() takes its type from the constructor
     * parameter it is passed to.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = LabsRadiologyScannedViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get()
    )

}
