/*
 * The app's CoreDestinations: the shared navigation of BaseDestinationsImpl, and the app rating
 * screen (the app's store page), opened for a result, and directions in the maps app.
 */
package com.fenbevik.flagship.ui.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.coreui.navigation.destinations.CoreDestinations

class FenbeVikAppDestinations : BaseDestinationsImpl(), CoreDestinations {

    override fun startRatingForResult(fragment: Fragment, requestCode: Int) {
        val store = Uri.parse("market://details?id=" + fragment.requireContext().packageName)
        fragment.startActivityForResult(Intent(Intent.ACTION_VIEW, store), requestCode)
    }

    /** Directions to the address in the device's maps app. */
    fun startMapsNavigation(activity: Activity, address: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))
    }
}
