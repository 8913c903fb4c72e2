/*
 * Koin definition that builds an UrgentCareHomeViewModel from six repositories and a location
 * service, each resolved by the type of its constructor parameter.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.urgent.UrgentCareHomeViewModel
import org.koin.core.definition.Definition

internal val UrgentCareHomeViewModelDefinition: Definition<UrgentCareHomeViewModel> = {
    UrgentCareHomeViewModel(
        schedulingRepository = get(),
        searchRepository = get(),
        identityRepository = get(),
        myChartUrlRepository = get(),
        authRepository = get(),
        appStateRepository = get(),
        locationService = get(),
        presetRepository = get()
    )
}
