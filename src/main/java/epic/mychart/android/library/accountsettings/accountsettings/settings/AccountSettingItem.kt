/*
 * A row of the compose account settings screen: its title, optional status and detail texts,
 * and what a tap on it does (given the screen, which can start other screens for a result).
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView

abstract class AccountSettingItem(title: String, detailText: String?, private val action: (AccountSettingsView) -> Unit) {
    private val title = mutableStateOf(title)
    private val statusText = mutableStateOf<String?>(null)
    private val detailText = mutableStateOf(detailText)

    fun getTitle(): State<String> = title

    fun getStatusText(): State<String?> = statusText

    fun getDetailText(): State<String?> = detailText

    fun isLocked(): Boolean = false

    fun onClick(view: AccountSettingsView) = action(view)
}
