package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.medications.MedicationsViewModel
import org.koin.core.definition.Definition

/**
 * Koin definition that builds a MedicationsViewModel from local storage and four repositories,
 * each resolved by the type of its constructor parameter with no qualifiers.
 */
internal val MedicationsViewModelDefinition: Definition<MedicationsViewModel> = {
    MedicationsViewModel(
        authRepository = get(),
        appStateRepository = get(),
        localStorage = get(),
        identityRepository = get(),
        careTeamRepository = get(),
        healthRecordsRepository = get()
        )
}
