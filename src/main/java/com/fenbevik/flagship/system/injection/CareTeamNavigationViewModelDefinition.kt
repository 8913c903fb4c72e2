/*
 * Builds the care team navigation view model from four dependencies that Koin resolves by type
 * through get(), so each must be registered.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.careteam.CareTeamNavigationViewModel
import org.koin.core.definition.Definition

val CareTeamNavigationViewModelDefinition: Definition<CareTeamNavigationViewModel> = {
    CareTeamNavigationViewModel(
        authRepository = get(),
        appStateRepository = get(),
        connectivityDetector = get(),
        careTeamRepository = get()
    )
}
