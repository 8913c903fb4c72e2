/*
 * Restarts the app from the splash screen and clears the caller's task stack.
 */
package com.fenbevik.flagship.ui.navigation.splash

import android.app.Activity
import android.content.Intent
import com.fenbevik.flagship.coreui.navigation.destinations.SplashDestinations
import com.fenbevik.flagship.ui.splash.SplashActivity

class SplashDestinationsImpl : SplashDestinations {

    override fun restartFromSplash(returnFromActivity: Activity?) {
        // A null activity makes this a no-op.
        val origin = returnFromActivity ?: return
        val intent = Intent(origin, SplashActivity::class.java)
        intent.putExtra("OMIT_SPLASH", true)
        origin.startActivity(intent)
        @Suppress("DEPRECATION")
        origin.overridePendingTransition(0, 0)
        // Splash is started first, then the caller and every activity below it with the same
        // affinity are finished, with the transition animation disabled.
        origin.finishAffinity()
    }
}
