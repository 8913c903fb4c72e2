/*
 * The app's sign-in to the patient portal (the portal library): with the app's token or with a
 * username and password, and sign-out.
 */
package com.fenbevik.flagship.system.authentication

import android.app.Activity

interface EpicAuthentication {
    fun epicLogin(activity: Activity, username: String, token: String, function: ((Boolean) -> Unit)?)

    fun epicLoginPwd(activity: Activity, username: String, pwd: String)

    fun epicLogout(activity: Activity)
}
