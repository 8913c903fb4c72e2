/*
 * A setting that follows this device's push notification registration. This build has no push
 * registration (no vendor push service), so no row of the screen is one; the screen's receivers
 * still hand it the app-foreground and registration-complete broadcasts.
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import android.content.Context
import android.content.Intent

interface PushRegistrationSetting {
    fun onAppForegrounded(context: Context)

    fun onRegistrationComplete(context: Context, intent: Intent)
}
