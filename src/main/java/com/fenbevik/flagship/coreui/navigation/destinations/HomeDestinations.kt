/*
 * Destination: start the app again from its home screen, clearing the screens left behind.
 */
package com.fenbevik.flagship.coreui.navigation.destinations

import android.app.Activity

interface HomeDestinations {

    fun restartFromHome(activity: Activity)
}
