/*
 * Declares the navigation actions that modules call on one another: starting or restarting login,
 * finishing with a result, going back, deep linking, showing the biometric disclaimer and dialing
 * a phone number. Each method takes the Activity, Fragment or View it acts on. The default
 * arguments for sessionExpired, exitAnim and uri come from this interface, so they apply to calls
 * made through it.
 */
package com.fenbevik.flagship.coreui.navigation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Navigation contract shared by the app's modules.
 */
interface BaseDestinations {

    /**
     * Start a Login flow from anywhere in the app.
     */
    fun startLogin(activity: Activity)

    /**
     * Start a Login flow with expected result
     */
    fun startLoginForResult(activity: Activity, requestCode: Int)
    /**
     * This overload is for callers that are a Fragment rather than an Activity. The requestCode
     * identifies the returning result.
     */
    fun startLoginForResult(fragment: Fragment, requestCode: Int)

    /**
     * restart. Only this function is meant to clear the back stack. Do not use
     * Intent.FLAGS_ACTIVITY_CLEAR_TOP in any other case.
     */
    fun restartFromLogin(activity: Activity, sessionExpired: Boolean = false)

    /**
     * Get out of here, close the current Activity as a mark of success.
     *
     * A result Bundle may be set and later will be delivered to the
     * calling Activity in the onActivityResult() callback.
     * Your action on the bundle will be mostly determined by the
     * specific needs of each module.
     */
    fun finishWithSuccess(activity: Activity, bundle: Bundle, exitAnim: Int? = null)

    /**
     * close Activity with result code
     */
    fun finishWithResultCode(activity: Activity, resultCode: Int)

    /**
     * Please go away!
     */
    fun finish(activity: Activity)

    /**
     * Take me back from wherever I was.
     *
     * Behaves like back-button for the current view
     */
    fun goBack(activity: Activity)
    /**
     * Backs to use a supplied controller
     */
    fun goBack(view: View) : Boolean
    /**
     * This overload takes a Fragment and, like the View overload, returns a Boolean.
     */
    fun goBack(fragment: Fragment) : Boolean

    /**
     * Take me somewhere with this window.
     *
     * If deep link parameter is provided, deep link it.
     * If deep link parameter is null, find and use any available resulting deep link
     * from the starting intent extras data.
     *
     * Can also be used to test deep links from within the same app.
     * @param uri the deep link to open, or null
     */
    fun deepLink(activity: Activity, uri: Uri? = null)

    /**
     * Show the biometric disclaimer
     */
    fun showBiometricDisclaimer(fragment: Fragment)

    /**
     * Launch native dialer with the provided phone number.
     */
    fun startPhoneDial(activity: Activity, phone: String)

}
