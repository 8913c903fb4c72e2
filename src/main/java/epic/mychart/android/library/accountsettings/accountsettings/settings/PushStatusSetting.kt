/*
 * A setting that shows this device's push notification status. This build has no push
 * registration, so no row of the screen is one; the screen's receiver still hands it the
 * status-changed broadcast.
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import android.content.Intent
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView

interface PushStatusSetting {
    fun onStatusChanged(view: AccountSettingsView, intent: Intent)
}
