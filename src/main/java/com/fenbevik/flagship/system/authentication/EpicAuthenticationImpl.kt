package com.fenbevik.flagship.system.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import epic.mychart.android.library.api.authentication.IWPOnLoginListener
import epic.mychart.android.library.api.authentication.WPAPIAuthentication
import epic.mychart.android.library.api.general.IWPDeepLink
import timber.log.Timber

class EpicAuthenticationImpl : EpicAuthentication {

    override fun epicLogin(
        activity: Activity,
        username: String,
        token: String,
        function: ((Boolean) -> Unit)?,
    ) {
        WPAPIAuthentication.loginWithToken(object : IWPOnLoginListener {
            /**
             * Informs the activity so it can notify the appropriate sdk interfaces.
             *
             * @param requestCode The request code passed originally to startActivityForResult().
             * @param resultCode  The result code returned by the child activity through its setResult().
             * @param data        The Intent passed back by setResult().
             * @param deepLink    A deeplink for the activity to open, if available
             */
            override fun onActivityResult(
                requestCode: Int,
                resultCode: Int,
                data: Intent?,
                deepLink: IWPDeepLink?,
            ) {

                function?.invoke(resultCode == Activity.RESULT_OK)
                deepLink?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }


                val loginResult = WPAPIAuthentication.getLoginResult(data)
                Timber.e("epic_login_result_token=$loginResult")
            }

            /**
             * Gives the activity an Android Context. This uses the application context.
             */
            override fun getContext(): Context = activity.applicationContext!!

            /**
             * Gives the activity a FragmentActivity.
             *
             * @return The FragmentActivity.
             */
            override fun getFragmentActivity(): FragmentActivity = activity as FragmentActivity

            /**
             * Gives the activity the first fragment of the activity's fragment manager, if it has one.
             *
             * @return The fragment.
             */
            override fun getFragment(): Fragment? {
                val list = (activity as FragmentActivity).supportFragmentManager.fragments
                return list.firstOrNull()
            }

            /**
             * Instructs the activity to starting an activity or sub-activity using the specific Android
             * startActivityForResult call.
             *
             * @param intent      The Intent describing the subsequent Activity to display
             * @param requestCode A unique number referencing the subsequent Activity, against which the
             * [.onActivityResult] methods for this activity will be called.
             */
            override fun startActivityForResult(intent: Intent?, requestCode: Int) {
                activity.startActivityForResult(intent, requestCode)
            }
        },
            username, // Your username for the EpicAccount
            token, // Your login token for the EpicAccount
            1234 // Your activityRequestCode
        )


    }

    override fun epicLoginPwd(activity: Activity, username: String, pwd: String) {
        WPAPIAuthentication.login(object : IWPOnLoginListener {
            /**
             * Informs the activity so it can notify the appropriate sdk interfaces.
             *
             * @param requestCode The request code passed originally to startActivityForResult().
             * @param resultCode  The result code returned by the child activity through its setResult().
             * @param data        The Intent passed back by setResult().
             * @param deepLink    A deeplink for the activity to open, if available
             */
            override fun onActivityResult(
                requestCode: Int,
                resultCode: Int,
                data: Intent?,
                deepLink: IWPDeepLink?,
            ) {

                // Get the login result -- This will ultimately prove if the login was successful
                activity.finish()
                val loginResult = WPAPIAuthentication.getLoginResult(data)
                Timber.e("epic_login_result_pwd=$loginResult")
            }

            /**
             * Gives the activity an Android Context. This uses the application context.
             */
            override fun getContext(): Context = activity.applicationContext!!

            /**
             * Gives the activity a FragmentActivity.
             *
             * @return The FragmentActivity.
             */
            override fun getFragmentActivity(): FragmentActivity = activity as FragmentActivity

            /**
             * Gives the activity the first fragment of the activity's fragment manager, if it has one.
             *
             * @return The fragment.
             */
            override fun getFragment(): Fragment? {
                val list = (activity as FragmentActivity).supportFragmentManager.fragments
                return list.firstOrNull()
            }

            /**
             * Instructs the activity to starting an activity or sub-activity using the specific Android
             * startActivityForResult call.
             *
             * @param intent      The Intent describing the subsequent Activity to display
             * @param requestCode A unique number referencing the subsequent Activity, against which the
             * [.onActivityResult] methods for this activity will be called.
             */
            override fun startActivityForResult(intent: Intent?, requestCode: Int) {
                activity.startActivityForResult(intent, requestCode)
            }
        },
            username, // Your username for the EpicAccount
            pwd, // Your password for the EpicAccount
            1234 //Your activity request code
        )
    }

    override fun epicLogout(activity: Activity) {
        WPAPIAuthentication.setOnLogoutListener(object :
            WPAPIAuthentication.IWPOnLogoutListener {

            /**
             * Informs the activity that logout has started.
             *
             * @param activity An Activity context to allow the calling code to perform the logout.
             */
            override fun onLogoutStarted(activity: Activity?) {
                // Stub: Perform any actions during the logout process.
            }

            /**
             * Informs the activity that the logout process is complete.
             */
            override fun onLogoutFinished(activity: Activity?) {
                // Stub: Perform any actions after the logout process is complete.
            }

            /**
             * Informs the activity the SDK is ready for the host to perform logout actions.
             *
             * @return True if the app is responsible for viewing and handling user interface actions.
             * False if the sdk will handle the display.
             */
            override fun shouldUseCustomUI(): Boolean {
                // Stub: Change to "return false" if the sdk is handling user interface.
                // If "true" is returned, the code in the method callback will be responsible.
                return true
            }

            /**
             * The logout process is now able to inform any custom UI that a prompt will be displayed for
             * the end user as they are logging out.
             */
            override fun canDismissUI() {
                // Stub: If the host has a user interface, they can dismiss it.
            }
        })
        WPAPIAuthentication.logout(activity)
    }

    companion object

}
