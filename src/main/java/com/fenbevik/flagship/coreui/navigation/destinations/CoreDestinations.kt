/*
 * The app-wide destinations the shared screens use: the base ones and the app rating screen.
 */
package com.fenbevik.flagship.coreui.navigation.destinations

import androidx.fragment.app.Fragment
import com.fenbevik.flagship.coreui.navigation.BaseDestinations

interface CoreDestinations : BaseDestinations {

    fun startRatingForResult(fragment: Fragment, requestCode: Int)
}
