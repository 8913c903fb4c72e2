/*
 * GoogleFitConnectionManager that opens the fitness service's consent screen (a stand-in, see
 * stubs/) for a result; the answer reaches the fragment's onActivityResult.
 */
package com.fenbevik.flagship.model.googlefit

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.stubs.googlefit.GoogleFitConsentActivity

class GoogleFitConnectionManagerImpl(private val application: Application) : GoogleFitConnectionManager {

    override fun requestPermissions(fragment: Fragment, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(application, GoogleFitConsentActivity::class.java), requestCode)
    }
}
