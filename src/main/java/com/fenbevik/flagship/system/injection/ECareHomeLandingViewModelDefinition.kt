/*
 * Koin definition that builds an ECareHomeLandingViewModel, resolving its auth and app-state
 * repositories from the container by parameter type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.ecare.ECareHomeLandingViewModel
import org.koin.core.definition.Definition

internal val ECareHomeLandingViewModelDefinition: Definition<ECareHomeLandingViewModel> = {
    ECareHomeLandingViewModel(
        authRepository = get(),
        appStateRepository = get(),
    )
}
