/*
 * Koin definition that builds an ECareIntroViewModel from repositories, a location service and one
 * dependency resolved by name rather than by type alone.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.ecare.ECareIntroViewModel
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ECareIntroViewModelDefinition: Definition<ECareIntroViewModel> = {
    ECareIntroViewModel(
        identityRepository = get(),
        authRepository = get(),
        appStateRepository = get(),
        locationService = get(),
        locationBot = get(named("virus")),
        eCareRepository = get(),
        presetRepository = get()
    )
}
