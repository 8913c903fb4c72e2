/*
 * Restarts the app from its home: the main host (HomeNavigationHost) is started again and the
 * screens left behind are cleared.
 */
package com.fenbevik.flagship.ui.navigation.home

import android.app.Activity
import android.content.Intent
import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost

class HomeDestinationsImpl : HomeDestinations {

    override fun restartFromHome(activity: Activity) {
        val intent = Intent(activity, HomeNavigationHost::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
