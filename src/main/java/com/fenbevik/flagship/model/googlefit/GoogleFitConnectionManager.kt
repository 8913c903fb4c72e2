/*
 * Connects the app to Google Fit.
 */
package com.fenbevik.flagship.model.googlefit

import androidx.fragment.app.Fragment

interface GoogleFitConnectionManager {

    /** Asks the user, from the fragment, for the Google Fit permissions; the answer comes to its onActivityResult with requestCode. */
    fun requestPermissions(fragment: Fragment, requestCode: Int)
}
