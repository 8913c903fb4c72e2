/*
 * Koin definition that builds a FindCareEntryPointViewModel from four repositories and a feature
 * flag utility, all resolved by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.entrypoint.FindCareEntryPointViewModel
import org.koin.core.definition.Definition

internal val FindCareEntryPointViewModelDefinition: Definition<FindCareEntryPointViewModel> = {
    FindCareEntryPointViewModel(authRepository = get(),
        appStateRepository = get(),
        searchRepository = get(),
        myChartUrlRepository = get(),
        featureFlagUtility = get()
        )
}
