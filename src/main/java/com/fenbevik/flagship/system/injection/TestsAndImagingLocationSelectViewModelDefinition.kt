/*
 * Builds the tests-and-imaging location-select view model for Koin from five dependencies resolved
 * out of the scope and ignores the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.testsandimaging.locationselect.TestsAndImagingLocationSelectViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TestsAndImagingLocationSelectViewModelDefinition
    : (Scope, DefinitionParameters) -> TestsAndImagingLocationSelectViewModel {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TestsAndImagingLocationSelectViewModel {
        // The arguments are named, so their order does not matter; each scope.get() resolves the
        // declared parameter type, and if that type is unregistered, Koin throws before
        // construction.
        return TestsAndImagingLocationSelectViewModel(
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
            myChartUrls = scope.get(),
            scheduling = scope.get(),
            healthRecords = scope.get()
        )
    }
}
