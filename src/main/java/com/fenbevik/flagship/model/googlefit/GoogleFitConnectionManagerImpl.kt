/*
 * GoogleFitConnectionManager that asks for the activity permission Google Fit reads need.
 */
package com.fenbevik.flagship.model.googlefit

import android.Manifest
import android.app.Application
import androidx.fragment.app.Fragment

class GoogleFitConnectionManagerImpl(private val application: Application) : GoogleFitConnectionManager {

    override fun requestPermissions(fragment: Fragment, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), requestCode)
    }
}
