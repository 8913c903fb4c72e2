/*
 * Builds the find-care location-select view model for Koin from five scope-resolved dependencies,
 * with the definition parameters left unused.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.locationselect.FindCareLocationSelectViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareLocationSelectViewModelDefinition : (Scope, DefinitionParameters) -> FindCareLocationSelectViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FindCareLocationSelectViewModel {
        // Arguments are named, so their order is free; each scope.get() resolves by the
        // parameter's declared type, and a missing binding makes Koin throw.
        return FindCareLocationSelectViewModel(
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
            myChartUrls = scope.get(),
            scheduling = scope.get(),
            healthRecords = scope.get(),
        )
    }
}
