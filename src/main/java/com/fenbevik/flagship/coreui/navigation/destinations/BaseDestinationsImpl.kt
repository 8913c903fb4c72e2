/*
 * The shared navigation actions of BaseDestinations, which the feature destinations extend. Login
 * is the login screen (LoginActivity); restartFromLogin clears the task first and tells it whether
 * the session expired. Going back and the goForwardTo moves inside a flow use the Navigation
 * controller of the view or fragment; the moves into another flow start its host activity with
 * the bundle as extras.
 */
package com.fenbevik.flagship.coreui.navigation.destinations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.navigation.BaseDestinations
import com.fenbevik.flagship.feature.login.ui.LoginActivity

open class BaseDestinationsImpl : BaseDestinations {

    protected fun loginIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

    protected fun goForwardTo(activity: Activity, navHostClass: Class<*>, startBundle: Bundle) {
        activity.startActivity(Intent(activity, navHostClass).putExtras(startBundle))
    }

    /** A null activity starts nothing; a null bundle starts the host without extras. */
    protected fun goForwardForResultTo(activity: Activity?, navHostClass: Class<*>, requestCode: Int, startBundle: Bundle?) {
        if (activity == null) return
        val intent = Intent(activity, navHostClass)
        startBundle?.let { intent.putExtras(it) }
        activity.startActivityForResult(intent, requestCode)
    }

    protected fun goForwardTo(fragment: Fragment?, actionId: Int) {
        fragment?.let { NavHostFragment.findNavController(it).navigate(actionId) }
    }

    protected fun goForwardTo(fragment: Fragment?, directions: NavDirections) {
        fragment?.let { NavHostFragment.findNavController(it).navigate(directions) }
    }

    /** Goes to a destination or action id of the view's graph, with its arguments. */
    protected fun goForwardTo(view: View, id: Int, bundle: Bundle? = null) {
        Navigation.findNavController(view).navigate(id, bundle)
    }

    /** Starts another flow's host for a result that comes back to the fragment; a null fragment starts nothing. */
    protected fun goForwardForResultTo(fragment: Fragment?, navHostClass: Class<*>, requestCode: Int, startBundle: Bundle?) {
        if (fragment == null) return
        val intent = Intent(fragment.requireContext(), navHostClass)
        startBundle?.let { intent.putExtras(it) }
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun startLogin(activity: Activity) {
        activity.startActivity(loginIntent(activity))
    }

    override fun startLoginForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(loginIntent(activity), requestCode)
    }

    override fun startLoginForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(loginIntent(fragment.requireContext()), requestCode)
    }

    override fun restartFromLogin(activity: Activity, sessionExpired: Boolean) {
        val intent = loginIntent(activity)
            .putExtra(EXTRA_SESSION_EXPIRED, sessionExpired)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    override fun finishWithSuccess(activity: Activity, bundle: Bundle, exitAnim: Int?) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        activity.finish()
        exitAnim?.let { activity.overridePendingTransition(0, it) }
    }

    override fun finishWithResultCode(activity: Activity, resultCode: Int) {
        activity.setResult(resultCode)
        activity.finish()
    }

    override fun finish(activity: Activity) {
        activity.finish()
    }

    override fun goBack(activity: Activity) {
        activity.onBackPressed()
    }

    override fun goBack(view: View): Boolean = Navigation.findNavController(view).navigateUp()

    override fun goBack(fragment: Fragment): Boolean =
        NavHostFragment.findNavController(fragment).navigateUp()

    override fun deepLink(activity: Activity, uri: Uri?) {
        val target = uri ?: activity.intent?.data ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, target))
    }

    override fun showBiometricDisclaimer(fragment: Fragment) {
        HelpDialog(
            fragment.requireContext(),
            fragment.getString(R.string.biometric_disclaimer_title),
            fragment.getString(R.string.biometric_disclaimer_message)
        ).setDismissable(true).show()
    }

    override fun startPhoneDial(activity: Activity, phone: String) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    companion object {
        const val EXTRA_SESSION_EXPIRED = "SESSION_EXPIRED"
    }
}
