/*
 * A titled group of account settings rows on the compose screen; its rows are read each time the
 * screen draws it, so they follow the settings' current state.
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import androidx.compose.runtime.State
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsViewModel

class AccountSettingsGroup(
    private val titleResId: Int?,
    private val description: String?,
    private val visible: State<Boolean>,
    private val settings: () -> List<AccountSettingItem>
) {
    fun getTitleResId(): Int? = titleResId

    fun getDescription(): String? = description

    fun getDescriptionAction(): ((AccountSettingsViewModel, AccountSettingsView) -> Unit)? = null

    fun isVisible(): State<Boolean> = visible

    fun getSettings(): List<AccountSettingItem> = settings()
}
