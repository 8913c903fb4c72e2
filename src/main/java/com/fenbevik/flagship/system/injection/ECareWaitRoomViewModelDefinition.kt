/*
 * Koin definition that builds an ECareWaitRoomViewModel from the application and four
 * repositories, each resolved from the container by its parameter type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.ecare.ecarevisit.ECareWaitRoomViewModel
import org.koin.core.definition.Definition

/**
 * Any get() with no matching binding throws when this lambda runs.
 */
internal val ECareWaitRoomViewModelDefinition: Definition<ECareWaitRoomViewModel> = {
    ECareWaitRoomViewModel(
        application = get(),
        identityRepository = get(),
        authRepository = get(),
        appStateRepository = get(),
        eCareRepository = get(),
    )
}
