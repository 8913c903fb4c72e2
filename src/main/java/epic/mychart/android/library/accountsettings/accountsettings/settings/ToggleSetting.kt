/*
 * An account settings row with an on/off state, switched in place by a tap.
 */
package epic.mychart.android.library.accountsettings.accountsettings.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView

/**
 * A tap only runs the action and never flips checked here; the owner writes checked itself, as the
 * model's showLogins does.
 */
class ToggleSetting(title: String, action: (AccountSettingsView) -> Unit) : AccountSettingItem(title, null, action) {
    /**
     * Public and writable, and false until the owner sets it.
     */
    val checked: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Neither this nor toggleableInPlace is changed here, so they stay false and true.
     */
    private val externalJump = mutableStateOf(false)
    private val toggleableInPlace = mutableStateOf(true)

    fun isChecked(): State<Boolean> = checked

    fun isExternalJump(): State<Boolean> = externalJump

    fun isToggleableInPlace(): State<Boolean> = toggleableInPlace
}
