/*
 * Builds the urgent-care two-up view model for Koin from three scope-resolved dependencies, with
 * the definition parameters unused.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.urgent.twoup.UrgentCareTwoupViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UrgentCareTwoupViewModelDefinition : (Scope, DefinitionParameters) -> UrgentCareTwoupViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UrgentCareTwoupViewModel {
        // Each scope.get() takes its type from the parameter it fills, so a missing binding makes
        // Koin throw here.
        return UrgentCareTwoupViewModel(
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
            myChartUrls = scope.get()
        )
    }
}
