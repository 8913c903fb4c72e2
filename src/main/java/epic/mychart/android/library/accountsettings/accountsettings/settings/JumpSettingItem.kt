/*
 * A button row that jumps to the organization's central account (drawn with its emblem and an
 * outward arrow). The settings this app's portal offers hold no such row.
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView

class JumpSettingItem(title: String, action: (AccountSettingsView) -> Unit) : ButtonSettingItem(title, null, action)
