/*
 * Koin definition that builds a DevicesViewModel, resolving its auth, app-state and health records
 * repositories from the container by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.devices.DevicesViewModel
import org.koin.core.definition.Definition

internal val DevicesViewModelDefinition: Definition<DevicesViewModel> = {
    DevicesViewModel(
        authRepository = get(),
        appStateRepository = get(),
        healthRecordsRepository = get())
}
