/*
 * BaseViewModel of the navigation hosts (the activities that hold a flow's screens), which also
 * get the connectivity detector and can tell a MyChart (Epic) user from the stored profile.
 */
package com.fenbevik.flagship.coreui.lifecycle.viewmodel

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import org.koin.core.inject

abstract class BaseNavigationViewModel<S : BaseState>(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    protected val connectivityDetector: ConnectivityDetector
) : BaseViewModel<S>(authRepo, appStateRepo) {

    private val coreInMemoryStorage: CoreInMemoryStorage by inject()

    /** A user whose stored profile has been to MyChart is an Epic user. */
    fun isEpic(): Boolean = coreInMemoryStorage.getViewedMychart()
}
