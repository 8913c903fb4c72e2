/*
 * Tracks the verification flow at the navigation level: after a successful verification it forces
 * a refresh of the cached family members. It reports Loading, then Success or Error, through
 * setState. sessionId and isFromProfile are mutable fields that callers set and read, and this
 * class never changes them itself.
 */
package com.fenbevik.flagship.feature.verification.account.ui.navigation

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseNavigationViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

class AccountVerificationNavigationViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    connectivityDetector: ConnectivityDetector,
    private val familyAccessRepo: FamilyAccessRepository,
    private val storageManager: StorageManager
) : BaseNavigationViewModel<BaseState>(
    authRepo = authRepo,
    appStateRepo = appStateRepo,
    connectivityDetector = connectivityDetector
) {

    var sessionId: String? = null
    var isFromProfile: Boolean = false

    fun onAccountVerificationSuccess() {
        // Loading is set before the refresh starts, so observers see progress until one of the
        // callbacks below runs.
        setState(AccountVerificationState.Loading)
        // make sure caches are updated
        familyAccessRepo.getFamilyMembersForCaching(forceUpdate = true)
            .doOnSuccess {
                setState(AccountVerificationState.Success)
            }
            .doOnError {
                // A failed refresh ends in Error even though the verification itself has already
                // succeeded.
                setState(AccountVerificationState.Error)
            }
            .disposedBy(pool)
    }
}
