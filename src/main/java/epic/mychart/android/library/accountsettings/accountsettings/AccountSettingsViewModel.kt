/*
 * The compose account settings screen's model. It loads the user's devices from the portal
 * (devices/list, as the account settings activity's loading fragment does) and offers the
 * activity's settings as rows: the passcode login (on after the password is verified and a
 * passcode set, off after asking), changing the passcode, the biometric login (a device added on
 * the portal with the verified password), and the account's devices (a tap asks to remove one)
 * with removing all of them. A row starts the password and passcode screens through the
 * screen's launchForResult.
 */
package epic.mychart.android.library.accountsettings.accountsettings

import android.app.Activity
import android.content.Context
import android.util.Xml
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.utilities.AlertUtil
import epic.mychart.android.library.R
import epic.mychart.android.library.accountsettings.AccountSettingsActivity
import epic.mychart.android.library.accountsettings.AccountSettingsManager
import epic.mychart.android.library.accountsettings.AddDeviceResponse
import epic.mychart.android.library.accountsettings.Device
import epic.mychart.android.library.accountsettings.VerifyPasswordActivity
import epic.mychart.android.library.accountsettings.accountsettings.settings.AccountSettingsGroup
import epic.mychart.android.library.accountsettings.accountsettings.settings.ButtonSettingItem
import epic.mychart.android.library.accountsettings.accountsettings.settings.ToggleSetting
import epic.mychart.android.library.customobjects.ErrorInfo
import epic.mychart.android.library.dialogs.DialogUtil
import epic.mychart.android.library.passcode.PasscodeSettingActivity
import epic.mychart.android.library.passcode.PasscodeSettingActivity.PasscodeSettingType
import epic.mychart.android.library.utilities.AccountUtil
import epic.mychart.android.library.utilities.AppContextUtil
import epic.mychart.android.library.utilities.CustomAsyncTask
import epic.mychart.android.library.utilities.JsonParser
import epic.mychart.android.library.utilities.KeyStoreHelper
import epic.mychart.android.library.utilities.TaskCallback
import java.io.StringReader

/**
 * Holds the compose state that the screen reads. Each group's row lambda reads the devices and the
 * switches' checked states again on every draw. The context is used only here to resolve row
 * titles. A verifiedPassword given at construction takes the place of the password screen.
 */
class AccountSettingsViewModel(private val showAllGroups: Boolean, context: Context, private val verifiedPassword: String? = null) {
    /**
     * Turns true after the first devices/list answer, whether it succeeded or failed, and
     * onViewResumed then stops requesting.
     */
    private val loaded = mutableStateOf(false)
    /**
     * True while a devices/list request is out, so a resume during loading sends no second
     * request.
     */
    private val busy = mutableStateOf(false)
    /**
     * True while an add-biometric or remove request runs; the callbacks set it back to false.
     */
    private val actionInProgress = mutableStateOf(false)
    /**
     * A snapshot-state list, so the devices group's visibility and rows follow clear, addAll and
     * remove.
     */
    private val devices = mutableStateListOf<Device>()
    /**
     * Read once at construction; addBiometricDevice sends and stores this name.
     */
    private val username = AppContextUtil.getUsername()

    /**
     * Titles resolve once here, while tap handlers get the screen for dialogs and screens started
     * for a result.
     */
    private val passcode = ToggleSetting(context.getString(R.string.wp_devices_passcode)) { togglePasscodeLock(it) }
    /**
     * Changing the passcode also needs the password: once verified, it goes to the passcode screen
     * in UPDATE mode.
     */
    private val passcodeUpdate = ButtonSettingItem(context.getString(R.string.wp_devices_passcode_update), null) { view ->
        verifyPassword(view, R.string.wp_passcode_update_title) { setPasscode(view, it, PasscodeSettingType.UPDATE) }
    }
    private val biometric = ToggleSetting(context.getString(R.string.wp_devices_biometric)) { toggleBiometric(it) }
    private val removeAll = ButtonSettingItem(context.getString(R.string.wp_devices_removeall), null) { confirmRemoveAllDevices(it) }

    /**
     * The groups are built once, and each group's settings lambda runs on every read, so the rows
     * follow the current state.
     */
    private val groups = listOf(
        AccountSettingsGroup(R.string.wp_account_settings_login_title, null, mutableStateOf(true)) {
            // The update row sits between passcode and biometric only while the passcode switch is
            // checked, giving three rows with the passcode on and two with it off.
            if (passcode.isChecked().value) listOf(passcode, passcodeUpdate, biometric) else listOf(passcode, biometric)
        },
        AccountSettingsGroup(R.string.wp_account_settings_devices_title, context.getString(R.string.wp_account_settings_devices_description),
            derivedStateOf { devices.isNotEmpty() }) {
            // Makes new rows on each read, one per device with its type as detail text, then
            // removeAll last. The group is hidden while devices is empty, so removeAll shows only
            // when at least one device is listed.
            devices.map { device -> ButtonSettingItem(device.name, device.deviceType) { confirmRemoveDevice(it, device) } } + removeAll
        }
    )

    fun isLoaded(): State<Boolean> = loaded

    fun isBusy(): State<Boolean> = busy

    fun isActionInProgress(): State<Boolean> = actionInProgress

    fun getGroups(): List<AccountSettingsGroup> = groups

    fun shouldShowAllGroups(): Boolean = showAllGroups

    /** Asks the portal for the user's devices again; a failed request keeps the devices shown. */
    fun refresh(context: Context) {
        // busy turns true before the request goes out, and onLoaded clears it on both success and
        // failure.
        busy.value = true
        val task = CustomAsyncTask(object : TaskCallback<String> {
            override fun onSuccess(result: String) {
                val parser = Xml.newPullParser()
                parser.setInput(StringReader(result))
                // Moves the parser to the first tag, then each Device element inside Devices is
                // parsed.
                parser.nextTag()
                val items = JsonParser.parseList(parser, "Device", "Devices", Device::class.java).items
                // Replaces the whole list, so no device is listed twice.
                devices.clear()
                devices.addAll(items)
                onLoaded()
            }

            // On failure the shown devices stay, but loaded still turns true, so resumes don't
            // retry; only a direct refresh call asks again.
            override fun onFailure(error: ErrorInfo) {
                onLoaded()
            }
        })
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2012_Service)
        task.sendRequest("devices/list", null, null, null)
    }

    /** Loads the devices the first time; re-reads this device's logins on every return to the screen. */
    fun onViewResumed(context: Context) {
        // loaded stops fetching again after the first answer, and busy stops a second request
        // while the first is out.
        if (!loaded.value && !busy.value) {
            refresh(context)
        }
        // Runs on every resume, so a passcode or biometric change made elsewhere shows when the
        // user comes back.
        showLogins()
    }

    private fun onLoaded() {
        loaded.value = true
        busy.value = false
        showLogins()
    }

    private fun showLogins() {
        // The switches are set from AccountUtil rather than from taps, so after each action this
        // re-read makes them show the stored result.
        passcode.checked.value = AccountUtil.isPasscodeEnabled()
        biometric.checked.value = AccountUtil.isBiometricEnabled()
    }

    fun togglePasscodeLock(view: AccountSettingsView) {
        // Turning the lock off asks first and clears the passcode only on the positive button.
        // Turning it on verifies the password, then opens the passcode screen in NEW mode.
        if (AccountUtil.isPasscodeEnabled()) {
            confirm(view, R.string.wp_passcode_remove_title, R.string.wp_passcode_remove_message,
                R.string.wp_passcode_remove_messageposbutton, R.string.wp_passcode_remove_messagenegbutton) {
                AccountUtil.clearPasscode(view.requireContext())
                // Re-reads the settings so the switch unchecks and the update row leaves the
                // group.
                showLogins()
            }
        } else {
            verifyPassword(view, R.string.wp_passcode_new_title) { setPasscode(view, it, PasscodeSettingType.NEW) }
        }
    }

    private fun toggleBiometric(view: AccountSettingsView) {
        if (AccountUtil.isBiometricEnabled()) {
            confirm(view, R.string.wp_biometric_remove_title, R.string.wp_biometric_remove_message,
                R.string.wp_biometric_remove_messageposbutton, R.string.wp_biometric_remove_messagenegbutton) {
                AccountUtil.clearBiometric(view.requireContext())
                showLogins()
            }
        } else {
            // Adding biometric asks twice, first this confirm and then the password, and the
            // device is added only after both.
            confirm(view, R.string.wp_biometric_add_title, R.string.wp_biometric_add_message,
                R.string.wp_biometric_new_title, R.string.wp_biometric_add_messagenegbutton) {
                verifyPassword(view, R.string.wp_biometric_new_title) { addBiometricDevice(view.requireContext(), it) }
            }
        }
    }

    /** The verified password goes on to the next step; the portal may skip asking for it, and a password verified before opening the screen is not asked again. */
    private fun verifyPassword(view: AccountSettingsView, titleResId: Int, onVerified: (String) -> Unit) {
        // When the manager reports that verification is skipped, the next step gets an empty
        // password.
        if (AccountSettingsManager.isPasswordVerificationSkipped()) {
            onVerified("")
            return
        }
        // A password given at construction is reused for every action without asking again.
        if (verifiedPassword != null) {
            onVerified(verifiedPassword)
            return
        }
        // Only RESULT_OK continues, so a cancel changes nothing; an OK result without the password
        // extra passes an empty string.
        view.launchForResult(VerifyPasswordActivity.createIntent(view.requireContext(), view.getString(titleResId))) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onVerified(result.data?.getStringExtra(AccountSettingsActivity.KEY_PASSWORD) ?: "")
            }
        }
    }

    private fun setPasscode(view: AccountSettingsView, password: String, type: PasscodeSettingType) {
        // The result code isn't checked: showLogins re-reads the stored state whatever the
        // passcode screen returns.
        view.launchForResult(PasscodeSettingActivity.createIntent(view.requireContext(), type, password)) { showLogins() }
    }

    private fun addBiometricDevice(context: Context, password: String) {
        // The success, refused, key-failure and error paths below each set this back to false.
        actionInProgress.value = true
        AccountSettingsManager.addBiometricDevice(username, password, AccountUtil.getCurrentDevice(), object : AccountSettingsManager.AddDeviceCallback {
            override fun onResponse(response: String) {
                val added = JsonParser.parse(response, "AddDeviceResponse", AddDeviceResponse::class.java)
                // Any status other than ADD_DEVICE_SUCCEEDED shows the failure toast and stores
                // nothing.
                if (added.status == AddDeviceResponse.Status.ADD_DEVICE_SUCCEEDED) {
                    // Both keys are made before anything is stored. If either throws, including
                    // when there is no current web server, the toast shows and the username, token
                    // and biometric flag stay unset.
                    try {
                        KeyStoreHelper.createKey("MyChart_TokenKey", false, context)
                        KeyStoreHelper.generateKey(KeyStoreHelper.getKeyName(AppContextUtil.getCurrentWebServer().orgId), true)
                    } catch (tr: Throwable) {
                        Toast.makeText(context, R.string.wp_generic_badbiometricsecurityerror_report, Toast.LENGTH_SHORT).show()
                        actionInProgress.value = false
                        return
                    }
                    // Stores the username, the returned token and the enabled flag, then
                    // showLogins checks the biometric switch.
                    AccountUtil.setSecureLoginUsername(username)
                    AccountUtil.setBiometricToken(added.token)
                    AccountUtil.enableBiometric(context)
                    showLogins()
                } else {
                    Toast.makeText(context, R.string.wp_add_biometric_failed, Toast.LENGTH_SHORT).show()
                }
                actionInProgress.value = false
            }

            override fun onError(error: ErrorInfo) {
                Toast.makeText(context, R.string.wp_add_biometric_failed, Toast.LENGTH_SHORT).show()
                actionInProgress.value = false
            }
        })
    }

    private fun confirmRemoveDevice(view: AccountSettingsView, device: Device) {
        // The device's name fills the message's format argument.
        confirm(view, R.string.wp_device_removetitle, view.getString(R.string.wp_device_removemessage, device.name),
            R.string.wp_generic_yes, R.string.wp_generic_no) {
            actionInProgress.value = true
            // The device leaves the list only on success, and removing the last one also hides the
            // devices group.
            AccountSettingsManager.removeDevice(device.deviceId, device.deviceType, removeCallback(view.requireContext(), R.string.wp_device_removedevicefailed) {
                devices.remove(device)
            })
        }
    }

    private fun confirmRemoveAllDevices(view: AccountSettingsView) {
        // Only the positive button acts; the negative button and dismiss do nothing.
        DialogUtil.showResourceDialog(view.requireContext(), R.string.wp_device_removealltitle, R.string.wp_device_removeallbody,
            R.string.wp_device_removeallyes, R.string.wp_generic_goback, object : DialogUtil.DialogListener {
                override fun onPositive(dialog: android.content.DialogInterface, which: Int) {
                    actionInProgress.value = true
                    AccountSettingsManager.removeAllDevices(removeCallback(view.requireContext(), R.string.wp_device_allloginsfailedremoving) {
                        // On success push status is set OFF and the list is cleared, which hides
                        // the devices group.
                        Device.setPushStatus(Device.PnStatus.OFF)
                        devices.clear()
                    })
                }

                override fun onNegative(dialog: android.content.DialogInterface, which: Int) {}

                override fun onDismiss(dialog: android.content.DialogInterface) {}
            })
    }

    /**
     * Shared by single and full removal. onRemoved runs only on success, failure and error show
     * failedMessage, and each clears the in-progress state.
     */
    private fun removeCallback(context: Context, failedMessage: Int, onRemoved: () -> Unit) =
        object : AccountSettingsManager.RemoveDeviceCallback {
            override fun onSuccess() {
                onRemoved()
                actionInProgress.value = false
            }

            override fun onFailure() {
                Toast.makeText(context, failedMessage, Toast.LENGTH_SHORT).show()
                actionInProgress.value = false
            }

            // An error is handled exactly like a refused removal.
            override fun onError(error: ErrorInfo) = onFailure()
        }

    /**
     * Resolves the message resource to text, then uses the string version.
     */
    private fun confirm(view: AccountSettingsView, title: Int, message: Int, positive: Int, negative: Int, onConfirmed: () -> Unit) =
        confirm(view, title, view.getString(message), positive, negative, onConfirmed)

    private fun confirm(view: AccountSettingsView, title: Int, message: String, positive: Int, negative: Int, onConfirmed: () -> Unit) {
        // The dialog uses the current organization's theme.
        val fragment = AlertUtil.makeAlertFragment(view.requireContext(), ContextProvider.getThemeForCurrentOrganization(), view.getString(title), message, true)
        fragment.addPositiveButton(view.getString(positive)) { _, _ -> onConfirmed() }
        // No handler is given, so the negative button only closes the dialog.
        fragment.addNegativeButton(view.getString(negative), null)
        // Shown on the screen's child fragment manager, so the dialog belongs to the screen's
        // fragment.
        fragment.show(view.childFragmentManager, null)
    }
}
