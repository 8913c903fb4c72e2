/*
 * Restarts the app from its home: home is reached from the launcher (splash) screen, so it is
 * started again without the splash and the screens left behind are cleared.
 */
package com.fenbevik.flagship.ui.navigation.home

import android.app.Activity
import android.content.Intent
import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.ui.splash.SplashActivity

class HomeDestinationsImpl : HomeDestinations {

    override fun restartFromHome(activity: Activity) {
        val intent = Intent(activity, SplashActivity::class.java)
            .putExtra("OMIT_SPLASH", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
