/*
 * Koin definition that builds an ECareEndedViewModel, resolving only its auth and app-state
 * repositories from the container by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.ecare.ECareEndedViewModel
import org.koin.core.definition.Definition

internal val ECareEndedViewModelDefinition: Definition<ECareEndedViewModel> = {
    ECareEndedViewModel(
        authRepo = get(),
        appStateRepo = get(),
    )
}
