/*
 * Acts as the registration screen's navigation view model: it hands its three dependencies to the
 * base navigation class, which exposes authRepo, and adds one call that passes false to the auth
 * repository's setUserAsGuest.
 */
package com.fenbevik.flagship.feature.registration.ui.lifecycle

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel
import io.reactivex.Completable

class RegistrationNavigationViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    connectivityDetector: ConnectivityDetector
) : BaseNavigationViewModel<BaseState>(
    authRepo = authRepo,
    appStateRepo = appStateRepo,
    connectivityDetector = connectivityDetector
) {

    /**
     * Returns the repository's Completable as is, so the caller must subscribe to it and dispose
     * of it.
     */
    fun resetUserAsGuest(): Completable = authRepo.setUserAsGuest(false)
    
}
