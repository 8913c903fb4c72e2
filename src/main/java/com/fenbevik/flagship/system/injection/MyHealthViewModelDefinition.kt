/*
 * Koin definition that builds a MyHealthViewModel from six repositories plus a use case, each
 * resolved from the container by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.MyHealthViewModel
import org.koin.core.definition.Definition

internal val MyHealthViewModelDefinition: Definition<MyHealthViewModel> = {
    MyHealthViewModel(
        identityRepository = get(),
        authRepository = get(),
        appStateRepository = get(),
        myChartUrlRepository = get(),
        healthRecordsRepository = get(),
        familyAccessRepository = get(),
        useCase = get()
        )
}
