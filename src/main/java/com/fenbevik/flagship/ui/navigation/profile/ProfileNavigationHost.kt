/*
 * Hosts the profile navigation graph, choosing its start screen from the launch arguments and
 * passing the intent extras to it. Back from the password-change success screen returns to profile
 * home. A full-screen web view dialog opens only while no other is open, tracked by a flag that
 * its dismiss callback clears. A successful activity result flagging an added family member jumps
 * to family access.
 */
package com.fenbevik.flagship.ui.navigation.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.navArgs
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.NavGraphProfileArgs
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.fragment.dialog.WebviewFullScreenDialogFragment
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import kotlin.reflect.KClass

class ProfileNavigationHost : DebuggableNavigationHost<BaseState, ProfileNavigationViewModel>(),
    WebviewFullScreenDialogFragment.ActionListener {

    override val viewModelClass: KClass<ProfileNavigationViewModel> = ProfileNavigationViewModel::class

    private val args: NavGraphProfileArgs by navArgs()
    private val profileDestinations: ProfileDestinations by inject()

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        // No specific setup here. obtain the navigation graph through setupView
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)

        val inflater = navHostFragment.navController.navInflater
        val graph: NavGraph = inflater.inflate(R.xml.nav_graph_profile)
        // Checks run in priority order, so notificationPrompt beats startOnFamilyAccess, which
        // beats editProfile. With notificationPrompt and editProfile both true, the notifications
        // screen starts, and with none true, profile home does.
        val startDestination = run {
            val vm: ProfileNavigationViewModel = getViewModel(viewModelClass)
            return@run if (args.notificationPrompt) {
                // Prompt user to enable push notifications
                analytics.track { name = "enablePushNotificationCreation" }

                // The isEpic check, inherited by the view model, selects between the two
                // notification screens.
                if (vm.isEpic()) R.id.EpicNotificationsFragment else R.id.NotificationsFragment
            } else if (args.startOnFamilyAccess) {
                R.id.FamilyAccessFragment
            } else if (args.editProfile) {
                R.id.enhancedEditProfileFragment
            } else {
                R.id.ProfileHomeFragment
            }
        }
        // This must happen before setGraph, which navigates to the start destination as soon as
        // the graph is set.
        graph.setStartDestination(startDestination)

        /* The navigation arguments are passed through intent optional "extras" property */
        navHostFragment.navController.setGraph(graph, intent.extras)
    }

    override fun onBackPressed() {
        val currentDest = navHostFragment.navController.currentDestination

        // A null destination falls through to the default back handling.
        if ((currentDest != null) && (currentDest.id == R.id.ChangePasswordSuccessFragment)) {
            // Pops everything above profile home while keeping profile home itself, since
            // inclusive is false, so back skips the screens that led to the success screen.
            navHostFragment.navController.popBackStack(R.id.ProfileHomeFragment, false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * True from the moment a dialog is requested until onDialogDismiss runs or showing it fails; a
     * second call made in between is ignored.
     */
    private var webViewOpened = false

    fun openWebviewFullScreenDialog(
        url: String,
        screen: String? = null,
        title: String? = null
    ) {
        @Suppress("TooGenericExceptionCaught")
        try {
            if (!webViewOpened) {
                webViewOpened = true
                val fragment = WebviewFullScreenDialogFragment.newInstance(
                    url,
                    screen
                ).addOnActionListener(this)
                // Shown on the nav host's child fragment manager under a fixed tag; any exception
                // in this block is logged and clears the open flag.
                fragment.show(navHostFragment.childFragmentManager, "ALLEGIANCE_WEBVIEW")
            }
        } catch (e: Exception) {
            webViewOpened = false
            Timber.e(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) data?.extras?.apply {
            if (containsKey("family_member_added")) {
                // The first child fragment of the nav host serves as the origin for the family
                // access navigation.
                val fragment = navHostFragment.childFragmentManager.fragments[0]
                profileDestinations.goToFamilyAccess(fragment, true)
            }
        }
    }

    override fun onDialogDismiss() {
        webViewOpened = false
    }

    /**
     * True when the URL contains any of five fixed substrings, for example any URL containing
     * "simplee"; otherwise false.
     */
    override fun handleUrlRedirect(url: String): Boolean = url.contains("hellowell")
            || url.contains("ahss")
            || url.contains("samplecare")
            || url.contains("allegiance")
            || url.contains("simplee")
}
