/*
 * Koin definition that builds a CareTeamPageViewModel from identity, auth, app-state, care team
 * and family access repositories resolved by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.careteam.CareTeamPageViewModel
import org.koin.core.definition.Definition

internal val CareTeamPageViewModelDefinition: Definition<CareTeamPageViewModel> = {
    CareTeamPageViewModel(
        identityRepository = get(),
        authRepository = get(),
        appStateRepository = get(),
        careTeamRepository = get(),
        familyAccessRepository = get()
    )
}
