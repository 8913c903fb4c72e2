/*
 * Destination: start the app again from its splash screen (SplashDestinationsImpl).
 */
package com.fenbevik.flagship.coreui.navigation.destinations

import android.app.Activity

interface SplashDestinations {

    fun restartFromSplash(returnFromActivity: Activity?)
}
