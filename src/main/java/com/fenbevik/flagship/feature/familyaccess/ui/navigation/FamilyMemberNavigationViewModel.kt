/*
 * Holds the family member navigation host's shared state: an optional error pair that screens set
 * and read, and a clean step that drops that pair and clears the repository's family access
 * session.
 */
package com.fenbevik.flagship.feature.familyaccess.ui.navigation

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

class FamilyMemberNavigationViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    connectivityDetector: ConnectivityDetector,
    val familyAccessRepo: FamilyAccessRepository
) : BaseNavigationViewModel<BaseState>(authRepo, appStateRepo, connectivityDetector) {

    /**
     * Writable only through setErrorData; it is null again after clean().
     */
    var errorDataPair: Pair<String, String>? = null
        private set

    fun clean() {
        errorDataPair = null
        // The session clear runs after the pair is reset, and its subscription is tied to the base
        // class's pool through disposedBy.
        familyAccessRepo.clearFamilyAccessSession().disposedBy(pool)
    }

    fun setErrorData(errorDataPair: Pair<String, String>?) {
        this.errorDataPair = errorDataPair
    }
}
