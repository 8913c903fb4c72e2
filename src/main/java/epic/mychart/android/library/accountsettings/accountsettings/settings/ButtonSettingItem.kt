/*
 * An account settings row that opens or asks for something when tapped (drawn with an arrow).
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView

open class ButtonSettingItem(title: String, detailText: String?, action: (AccountSettingsView) -> Unit) :
    AccountSettingItem(title, detailText, action)
