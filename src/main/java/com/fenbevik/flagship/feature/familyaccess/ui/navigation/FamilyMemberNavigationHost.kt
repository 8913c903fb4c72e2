/*
 * Hosts the family-access flow (nav_graph_family_member), which FamilyAccessDestinations opens for
 * a result. A new flow starts without an earlier registration session. When a screen signs the
 * user out, it hands its error to this host first: the host shows it, then returns to login.
 */
package com.fenbevik.flagship.feature.familyaccess.ui.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.storage.StorageListener
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import com.fenbevik.flagship.feature.familyaccess.R
import io.reactivex.Completable
import org.koin.android.ext.android.inject
import kotlin.reflect.KClass

class FamilyMemberNavigationHost : DebuggableNavigationHost<BaseState, FamilyMemberNavigationViewModel>() {

    override val viewModelClass: KClass<FamilyMemberNavigationViewModel> = FamilyMemberNavigationViewModel::class

    private val storageManager: StorageManager by inject()

    /** Signing out clears the user's data; with an error handed over, that is the cue to leave. */
    private val signOutListener = object : StorageListener {
        override fun clearUserVolatileStorage(): Completable = Completable.fromAction {
            runOnUiThread {
                viewModel.errorDataPair?.let { (title, body) ->
                    HelpDialog(this@FamilyMemberNavigationHost, title, body)
                        .shouldHaveErrorStyle(true)
                        .addOnCloseAction { loginDestinations.restartFromLogin(this@FamilyMemberNavigationHost) }
                        .show()
                }
            }
        }

        override fun clearAll(): Completable = Completable.complete()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) viewModel.clean()
        super.setupView(savedInstanceState)
        storageManager.addStorageListener(signOutListener)
    }

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_family_member)
    }

    override fun onDestroy() {
        storageManager.removeStorageListener(signOutListener)
        super.onDestroy()
    }
}
