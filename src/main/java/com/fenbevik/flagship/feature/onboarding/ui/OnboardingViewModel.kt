/*
 * Gives the onboarding screen two push-notification hooks: availability is read from the global
 * flag on the inherited app state repository, and the user's choice is written to permission
 * storage. It holds no state of its own.
 */
package com.fenbevik.flagship.feature.onboarding.ui

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class OnboardingViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val permissionStorage: PermissionStorage
) : BaseViewModel<BaseState>(authRepo, appStateRepo) {

    fun isPushNotificationsAvailable(): Boolean {
        return appStateRepo.pushNotificationsEnabledGlobal
    }

    fun enablePushNotifications(enable: Boolean) {
        permissionStorage.enablePushNotifications(enable)
    }
}
