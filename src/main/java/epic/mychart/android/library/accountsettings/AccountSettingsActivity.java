package epic.mychart.android.library.accountsettings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IRestrictedAccessToken;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.ITwoFactorInformation;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.RestrictedAccessTokenType;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier;
import com.brivitra.patientengagement.core.mychartweb.WebSessionManager;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.community.WebCommunityManageMyAccountsActivity;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.dialogs.DialogUtil;
import epic.mychart.android.library.familyaccess.WebFamilyAccessActivity;
import epic.mychart.android.library.general.DeepLinkExecutor;
import epic.mychart.android.library.location.AppointmentArrivalMonitoringManager;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.location.arrival.ArrivalSetupFragment;
import epic.mychart.android.library.location.arrival.ArrivalSetupTabletFragment;
import epic.mychart.android.library.passcode.PasscodeSettingActivity;
import epic.mychart.android.library.prelogin.ServerLoader;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.AppointmentArrivalSettings;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.KeyStoreHelper;
import epic.mychart.android.library.utilities.MyChartRefComponentAPI;
import epic.mychart.android.library.utilities.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Activity for account settings.
 * <p>
 * <ul>
 * <li>The fragment lifecycle will be as follows.</li>
 * <ol>
 * <li>The LoadingFragment will be created or restored and any existing DevicesFragment will be removed.</li>
 * <li>LoadingFragment will start loading.</li>
 * <li>LoadingFragment will alert this activity that loading has completed.</li>
 * <li>DevicesFragment will be removed, recreated and added.</li>
 * <li>This will switch to the corresponding layout and populate it.</li>
 * <li>If the passcode should be set immediately, this is when it will happen.</li>
 * </ol>
 * </ul>
 */
public class AccountSettingsActivity extends TitledMyChartActivity implements LoadingFragment.DataLoadListener, DevicesFragment.DeviceActionListener {
    private static final String ACCOUNT_SETTINGS_CONTACT_PREFERENCES_UPDATED =
        "epic.mychart.android.library.accountsettings.AccountSettingsActivity#contactPreferencesUpdated";
    private static final String KEY_PASSCODE_IMMEDIATELY =
        ".device.AccountSettingsActivity#PASSCODE_IMMEDAITELY";
    public static final String KEY_PASSWORD = ".device.AccountSettingsActivity#PASSWORD";
    private static final String TAG_DISPLAY = ".device.AccountSettingsActivity#_displayFragment";
    private static final String TAG_LOADING = ".device.AccountSettingsActivity#_loadingFragment";
    private static final int REQUEST_CODE_BIOMETRIC = 3;
    private static final int REQUEST_CODE_PASSCODE = 4;
    private static final int REQUEST_CODE_PASSCODE_UPDATE = 5;
    public static final int RESULT_PASSWORD_FAILURE = 10001;
    public static final int REQUEST_CODE_NOTIFICATION_SETTINGS = 100;
    public static final int REQUEST_CODE_TWO_FACTOR_SETTINGS = 101;
    public static final int REQUEST_CODE_ARRIVAL_SETTINGS = 102;
    public static final int REQUEST_COVID_PRELOGIN_ONBOARDING = 103;

    // Whether or not devices are being modified in any way.
    public final AtomicBoolean actionInProgress = new AtomicBoolean();
    // Whether or not play services is being retrieved.
    public final AtomicBoolean playServicesPending = new AtomicBoolean();
    // The username associated with the current user.
    public String username;
    // The broadcast receiver to listen for notifications.
    public BroadcastReceiver updateReceiver;
    // Whether or not to set passcode immediately after start.
    public boolean passcodeImmediately;
    // Whether or not data is reloaded on resume.
    public boolean refreshOnResume;

    // The loading fragment.
    public LoadingFragment loadingFragment;
    // The devices fragment.
    public DevicesFragment displayFragment;
    // The loading container View
    public View loadingContainer;
    // The devices container View
    public View devicesFrame;
    // The appInstanceId associated with this activity and appropriate singletons.
    public int appInstanceId;

    /**
     * Indicates that the user's default appointment provider has been changed
     * @param communityHealthSystemId The system to set as the default appointment
     */
    @Override
    public void setDefaultPerson(String communityHealthSystemId) {
        IMyChartRefComponentAPI myChartReferenceApi = ComponentAPIProvider.getComponentAPIProvider()
                .get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        // Without the MyChartRef component, the default is silently left unchanged.
        if (myChartReferenceApi == null) {
            return;
        }

        UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
        if (userContext != null && userContext.getUser() != null) {
            myChartReferenceApi.setDefaultPersonWprId(userContext.getUser().getIdentifier(), communityHealthSystemId);
        }
    }

    /**
     * Opens the manage accounts screen
     */
    @Override
    public void openManageAccounts() {
        startActivity(WebCommunityManageMyAccountsActivity.makeIntent(this));
    }

    /**
     * Get the system to use for the default appointment provider
     * @return the default provider to use
     */
    @Override
    public IPEPerson getDefaultPerson() {
        IMyChartRefComponentAPI myChartReferenceApi = ComponentAPIProvider.getComponentAPIProvider()
                .get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (myChartReferenceApi == null) {
            return null;
        }
        else {
            UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
            if (userContext != null && userContext.getUser() != null) {
                String userDefaultWprId = myChartReferenceApi.getDefaultPersonWprId(userContext.getUser().getIdentifier());
                if (userContext.getPersonList() != null) {
                    for (IPEPerson person : userContext.getPersonList()) {
                        // Compares the default id against each person's identifier. No match, or a
                        // missing person list, returns null.
                        if (person.getIdentifier().equals(userDefaultWprId)) {
                            return person;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Indicates that two factor onboarding was chosen from the launch menu.
     */
    @Override
    public void startTwoFactorOnboarding() {
        IAuthenticationComponentAPI authenticationAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        if (authenticationAPI == null) {
            return;
        }
        UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
        Fragment fragment = authenticationAPI.getFragmentForTwoFactorOnboarding(userContext);
        Intent componentIntent = ComponentActivity.makeIntent(this, fragment, true, false, false);
        startActivity(componentIntent);
    }

    /**
     * Indicates that two factor opt-in was chosen from the launch menu.
     */
    @Override
    public void startTwoFactorOptIn() {
        IAuthenticationComponentAPI authenticationAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        if (authenticationAPI == null) {
            return;
        }
        UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
        Fragment fragment = authenticationAPI.getFragmentForTwoFactorOptIn(userContext, this.getTwoFactorInformation());
        Intent componentIntent = ComponentActivity.makeIntent(this, fragment, true, false, false);
        startActivityForResult(componentIntent, REQUEST_CODE_TWO_FACTOR_SETTINGS);
    }

    /**
     * Indicates that open family access was chosen from the launch menu.
     */
    @Override
    public void openFamilyAccess() {
        Intent familyAccessIntent = BaseFeatureType.FAMILY_ACCESS.isFeatureEnabled() ?
                WebFamilyAccessActivity.makeIntent(this) : null;
        if (familyAccessIntent != null) {
            startActivity(familyAccessIntent);
        }
    }

    /**
     * Asks the user to confirm removing all devices, then removes them.
     */
    @Override
    public void confirmRemoveAllDevices() {
        DialogUtil.showResourceDialog(this, R.string.wp_device_removealltitle, R.string.wp_device_removeallbody,
                R.string.wp_device_removeallyes, R.string.wp_generic_goback, new DialogUtil.DialogListener() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                // getAndSet claims the in-progress flag atomically. A second confirmation during a
                // running action only shows a message, and every callback path of removeAllDevices
                // clears the flag.
                if (!actionInProgress.getAndSet(true)) {
                    removeAllDevices();
                }
                else {
                    ActionBarUtil.showActionInProgressMessage(AccountSettingsActivity.this);
                }
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {}

            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
    }

    /**
     * Indicates that the user would like to open account deactivation
     */
    @Override
    public void openAccountDeactivation() {
        DeepLinkExecutor.execute(this, DeepLinkExecutor.buildUrl("epichttp://",
                DeepLinkFeatureIdentifier.ACCOUNT_DEACTIVATION, null));
    }

    /**
     * Indicates that the user would like to open the personalize activity
     */
    @Override
    public void openPersonalize() {
        DeepLinkExecutor.execute(this, DeepLinkExecutor.buildUrl("epichttp://",
                DeepLinkFeatureIdentifier.PERSONALIZE, null));
    }

    /**
     * Indicates that the user would like to open personal information
     */
    @Override
    public void openPersonalInformation() {
        WebServer webServer = AppContextUtil.getCurrentWebServer();
        // When personal information is unsupported, notification preferences open instead. That
        // requires the preferences to be loaded already.
        if (webServer.isFeatureAvailable(SupportedFeature.MO_PERSONAL_INFORMATION)) {
            DeepLinkExecutor.execute(this, DeepLinkExecutor.buildUrl("epichttp://",
                    DeepLinkFeatureIdentifier.PERSONAL_INFORMATION, null));
            // Reload the data when returning from personal information.
            refreshOnResume = true;
        }
        else {
            // Otherwise, open notification preferences
            GetPatientPreferencesResponse response = getPatientPreferences();
            //noinspection ConstantConditions
            if (response != null) {
                Intent intent = NotificationPreferencesActivity.makeIntent(
                        AccountSettingsActivity.this,
                        response.getPreferences(), response.getContactInfo());
                startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            }
        }
    }

    /**
     * Indicates that the user would like to reset their password.
     */
    @Override
    public void openPasswordReset() {
        startActivity(PasswordChangeActivity.makeIntent(this, PasswordChangeActivity.PasswordChangeType.PasswordReset));
    }

    /**
     * Indicates that the user wishes to toggle biometrics for the current device.
     */
    @Override
    public void toggleBiometric() {
        boolean covidLoginInUse = hasCovidTokenForOtherUser();

        // If a secondary login is in use, or if the covid prelogin token belongs to a different user, alert user that swapping to biometric will clear them.
        if (isSecureLoginInUse() || covidLoginInUse) {
            showSecureLoginInUseDialog(false, covidLoginInUse);
        }
        else if (AccountUtil.isBiometricEnabled()) {
            // Biometric is on, ask the user whether to remove it.
            DialogInterface.OnClickListener deleteListener = this::clearBiometricAndRefresh;

            String title = getString(R.string.wp_biometric_remove_title);
            String message = getString(R.string.wp_biometric_remove_message);
            AlertUtil.AlertDialogFragment fragment = AlertUtil.makeAlertFragment(AccountSettingsActivity.this,
                    ContextProvider.getThemeForCurrentOrganization(), title, message, true);
            fragment.addPositiveButton(getString(R.string.wp_biometric_remove_messageposbutton), deleteListener);
            fragment.addNegativeButton(getString(R.string.wp_biometric_remove_messagenegbutton), null);
            fragment.show(getSupportFragmentManager(), null);
        }
        else {
            // Biometric is off, start password verification.
            DialogInterface.OnClickListener newPasswordListener = this::startBiometricVerification;
            String title = getString(R.string.wp_biometric_add_title);
            String message = getString(R.string.wp_biometric_add_message);
            AlertUtil.AlertDialogFragment fragment =
                    AlertUtil.makeAlertFragment(AccountSettingsActivity.this,
                    ContextProvider.getThemeForCurrentOrganization(), title, message, true);
            fragment.addPositiveButton(getString(R.string.wp_biometric_new_title), newPasswordListener);
            fragment.addNegativeButton(getString(R.string.wp_biometric_add_messagenegbutton), null);
            fragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Indicates that the user wishes to update the passcode for the current device.
     */
    @Override
    public void togglePasscode() {
        if (!AccountUtil.isPasscodeEnabled()) {
            return;
        }
        // If a secondary login is in use, or if the covid prelogin token belongs to a different user, alert user that swapping to passcode will clear them.
        boolean covidLoginInUse = hasCovidTokenForOtherUser();
        if (isSecureLoginInUse() || covidLoginInUse) {
            showSecureLoginInUseDialog(true, covidLoginInUse);
            return;
        }
        // We need to verify the password first.
        startVerifyPassword(REQUEST_CODE_PASSCODE_UPDATE, getString(R.string.wp_passcode_update_title));
    }

    /**
     * Indicates that the user wishes to toggle passcode lock for the current device.
     */
    @Override
    public void togglePasscodeLock() {
        // If a secondary login is in use, or if the covid prelogin token belongs to a different user, alert user that swapping to passcode will clear them.
        boolean covidLoginInUse = hasCovidTokenForOtherUser();
        if (isSecureLoginInUse() || covidLoginInUse) {
            showSecureLoginInUseDialog(true, covidLoginInUse);
            return;
        }

        if (AccountUtil.isPasscodeEnabled()) {
            // Passcode lock exists, alert the user that they can turn it off.
            DialogInterface.OnClickListener deleteListener = this::clearPasscodeAndRefresh;

            String title = getString(R.string.wp_passcode_remove_title);
            String message = getString(R.string.wp_passcode_remove_message);
            AlertUtil.AlertDialogFragment fragment = AlertUtil.makeAlertFragment(AccountSettingsActivity.this,
                    ContextProvider.getThemeForCurrentOrganization(), title, message, true);
            fragment.addPositiveButton(getString(R.string.wp_passcode_remove_messageposbutton), deleteListener);
            fragment.addNegativeButton(getString(R.string.wp_passcode_remove_messagenegbutton), null);
            fragment.show(getSupportFragmentManager(), null);
        }
        else {
            // We need to verify the password first.
            startVerifyPassword(REQUEST_CODE_PASSCODE, getString(R.string.wp_passcode_new_title));
        }
    }

    /**
     * Called when the user would like to toggle push notifications for the current device.
     */
    @Override
    public void handleNotificationsToggle() {
        // Check if notifications are enabled before proceeding.
        if (!actionInProgress.getAndSet(true)) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                // Push notifications are enabled, we can proceed.
                enablePushNotifications();
            }
            else {
                actionInProgress.set(false);
                showPushNotificationSettingsDialog(this);
            }
        } else {
            ActionBarUtil.showActionInProgressMessage(this);
        }

    }

    /**
     * Enables push notifications on the current device.
     */
    public final void enablePushNotifications() {
        hideLoadingFragment();
        String vendorId = AccountUtil.getCurrentDevice().getVendorId();
        String accountId = AccountUtil.getCurrentDevice().getAccountId();
        // Vendor and account ids both present means push registration already happened, so only
        // the device settings are saved. Otherwise registration is requested once, guarded by
        // playServicesPending.
        if (!StringUtil.isNullOrEmpty(vendorId) && !StringUtil.isNullOrEmpty(accountId)) {
            saveDeviceSettings();
            if (AccountUtil.getCurrentDevice().getPnStatus() ==
                Device.PnStatus.ON) {
                ServerLoader.load();
            }
        }
        else if (!playServicesPending.getAndSet(true)) {
            AccountSettingsManager.PlayServicesCallback callback = new AccountSettingsManager.PlayServicesCallback() {
                @Override
                public void onPlayServicesNotFound() {
                    hideLoadingFragment();
                    playServicesPending.set(false);
                    actionInProgress.set(false);
                }
            };

            AccountSettingsManager.registerForPushNotifications(this, true, callback);

            if (AccountUtil.getCurrentDevice().getPnStatus() ==
                Device.PnStatus.ON) {
                ServerLoader.load();
            }
        }
        else {
            // Registration is already pending, so the flags set by this call are released rather
            // than left stuck.
            hideLoadingFragment();
            playServicesPending.set(false);
            actionInProgress.set(false);
        }
    }

    /**
     * Shows a dialog that leads the user to the app's notification settings.
     *
     * @param context The context.
     */
    public void showPushNotificationSettingsDialog(Context context) {
        DialogUtil.showDialog(context, "",
                getString(R.string.wp_pn_not_allowed_message, getString(R.string.app_name)),
                getString(R.string.wp_pn_go_to_settings_button), getString(R.string.wp_pn_nevermind_button),
                new DialogUtil.DialogListener() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens this app's own details page in the system settings.
                intent.setData(Uri.parse("package:" + AccountSettingsActivity.this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AccountSettingsActivity.this.startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {}

            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
    }

    /**
     * Saves the settings of the current device.
     */
    public final void saveDeviceSettings() {
        AccountSettingsManager.saveDevice(loadingFragment.getCurrentDevice(), false, new AccountSettingsManager.SaveDeviceCallback() {
            @Override
            public void OnServerError(ErrorInfo error) {
                ActionBarUtil.showPushRegistrationError(AccountSettingsActivity.this);
                hideLoadingFragment();
                actionInProgress.set(false);
            }

            @Override
            public void onFailSave() {
                ActionBarUtil.showPushRegistrationError(AccountSettingsActivity.this);
                hideLoadingFragment();
                actionInProgress.set(false);
            }

            @Override
            public void onSave() {
                Device.setPushEnabled(true);
                loadingFragment.refresh();
                displayFragment.refresh();
                actionInProgress.set(false);
            }
        });
    }

    /**
     * Called when the user would like to remove a device from their account.
     *
     * @param device The device to delete.
     */
    @Override
    public void confirmRemoveDevice(final Device device) {
        // Display the alert dialog.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle(R.string.wp_device_removetitle)
            .setMessage(String.format(
                getString(R.string.wp_device_removemessage), device.getName()))
            .setPositiveButton(R.string.wp_generic_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!actionInProgress.getAndSet(true)) {
                        removeDevice(device);
                    }
                    else {
                        ActionBarUtil.showActionInProgressMessage(AccountSettingsActivity.this);
                    }
                }
            })
            .setNegativeButton(R.string.wp_generic_no, null);
        alertBuilder.create().show();
    }

    /**
     * Removes the given device from the account.
     *
     * @param device The device to remove.
     */
    public final void removeDevice(final Device device) {
        AccountSettingsManager.removeDevice(device.getDeviceId(), device.getDeviceType(), new AccountSettingsManager.RemoveDeviceCallback() {
            @Override
            public void onFailure() {
                showErrorToast(R.string.wp_device_removedevicefailed);
                actionInProgress.set(false);
            }

            @Override
            public void onSuccess() {
                loadingFragment.removeDevice(device);
                displayFragment.removeDevice(device.getDeviceId());
                actionInProgress.set(false);
            }

            @Override
            public void onError(ErrorInfo error) {
                handleServerError(error, true);
            }
        });
    }

    /**
     * Removes all devices from the account.
     */
    public final void removeAllDevices() {
        AccountSettingsManager.removeAllDevices(new AccountSettingsManager.RemoveDeviceCallback() {
            @Override
            public void onFailure() {
                showErrorToast(R.string.wp_device_allloginsfailedremoving);
                actionInProgress.set(false);
            }

            @Override
            public void onSuccess() {
                Device.setPushStatus(Device.PnStatus.OFF);
                loadingFragment.onAllDevicesRemoved();
                displayFragment.onAllDevicesRemoved();
                actionInProgress.set(false);
            }

            @Override
            public void onError(ErrorInfo error) {
                handleServerError(error, true);
            }
        });
    }

    /**
     * Returns whether push notifications are on for the current device in the given list.
     *
     * @param devices The devices to search.
     * @return Whether push notifications are on for the current device.
     */
    public static boolean isPushEnabledForCurrentDevice(List<Device> devices) {
        Device currentDevice = AccountUtil.getCurrentDevice();
        for (Device device : devices) {
            if (device.equals(currentDevice)) {
                // The first entry equal to the current device decides the result. A list without
                // the current device yields false.
                return device.getPnStatus() == Device.PnStatus.ON;
            }
        }
        return false;
    }

    /**
     * Returns all devices associated with this account.
     *
     * @return A list of devices.
     */
    @Override
    public List<Device> getDevices() {
        // Before the loading fragment exists, this returns an empty list instead of null.
        return (loadingFragment != null) ? loadingFragment.getDevices() : new ArrayList<Device>();
    }

    /**
     * Returns the device associated with the current device.
     *
     * @return The current device.
     */
    @Override
    public Device getCurrentDevice() {
        return (loadingFragment != null) ? loadingFragment.getCurrentDevice() : null;
    }

    /**
     * Gets patient preferences associated with the user.
     *
     * @return The patient preferences associated with the user.
     */
    @Override
    public GetPatientPreferencesResponse getPatientPreferences() {
        //noinspection ConstantConditions
        return (loadingFragment != null) ? loadingFragment.getPreferencesResponse() : null;
    }

    /**
     * Adds a new biometric device using the specified password.
     * @param password The password.
     */
    public final void addBiometricDevice(String password) {
        showLoadingView();

        AccountSettingsManager.AddDeviceCallback callback = new AccountSettingsManager.AddDeviceCallback() {
            @Override
            public void onResponse(String getAuthTokenJson) {
                if (!StringUtil.isNullOrEmpty(getAuthTokenJson)) {
                    AddDeviceResponse response = JsonParser.parse(getAuthTokenJson, "AddDeviceResponse", AddDeviceResponse.class);

                    // JsonParser.parse is assumed to return a response here. Only success installs
                    // the keys and the token.
                    if (response.getStatus() ==
                        AddDeviceResponse.Status.ADD_DEVICE_SUCCEEDED) {
                        try {
                            // Add the biometric device to the phone
                            KeyStoreHelper.createKey("MyChart_TokenKey", false, AccountSettingsActivity.this);
                            KeyStoreHelper.generateKey(KeyStoreHelper.getKeyName(AppContextUtil.getCurrentWebServer().getOrgId()), true);
                        }
                        catch (Throwable tr) {
                            showErrorDialog(R.string.wp_generic_badbiometricsecurityerror_report, R.string.wp_generic_badsecurityerrortitle, false);
                            showDevicesFrame();
                            return;
                        }

                        // The secure login owner is set to this user, which isSecureLoginInUse
                        // compares against.
                        AccountUtil.setSecureLoginUsername(username);
                        AccountUtil.setBiometricToken(response.getToken());

                        AccountUtil.enableBiometric(AccountSettingsActivity.this);
                        loadingFragment.refresh();
                        displayFragment.refresh();
                    }
                    else {
                        showErrorToast(R.string.wp_add_biometric_failed);
                    }
                }

                // Runs on every non-exception path, including an empty response, so the loading
                // view never stays up.
                showDevicesFrame();
            }

            @Override
            public void onError(ErrorInfo error) {
                showDevicesFrame();
                handleServerError(error, true);
            }
        };

        AccountSettingsManager.addBiometricDevice(username, password,
                AccountUtil.getCurrentDevice(), callback);
    }

    /**
     * Starts the password verification activity to turn on biometrics.
     */
    private void startBiometricVerification(DialogInterface dialog, int id) {
        startVerifyPassword(REQUEST_CODE_BIOMETRIC, getString(R.string.wp_biometric_new_title));
    }

    /**
     * Clears the secure login and shows the password dialog
     */
    private void onBiometricSetupConfirmed(boolean disableCovidPrelogin, DialogInterface dialog, int id) {
        // The other user's passcode and biometric are cleared before password verification, so
        // only one secure login exists at a time.
        clearSecureLoginAndRefresh();
        if (disableCovidPrelogin) {
            removeCovidToken(/*fromServer*/false);
        }

        startVerifyPassword(REQUEST_CODE_BIOMETRIC, getString(R.string.wp_biometric_new_title));
    }

    /**
     * Clears the current biometric and refreshes the view.
     */
    private void clearBiometricAndRefresh(DialogInterface dialog, int id) {
        AccountUtil.clearBiometric(this);
        loadingFragment.refresh();
        displayFragment.refresh();
    }

    /**
     * Clears the current passcode and refreshes the view.
     */
    private void clearPasscodeAndRefresh(DialogInterface dialog, int id) {
        AccountUtil.clearPasscode(this);
        loadingFragment.refresh();
        displayFragment.refresh();
    }

    /**
     * Clears the secure login if one is present.
     */
    public final void clearSecureLoginAndRefresh() {
        // Clear the secure login if one is present
        AccountUtil.clearPasscode(this);
        AccountUtil.clearBiometric(this);
        loadingFragment.refresh();
        displayFragment.refresh();
    }

    /**
     * Starts the verification activity for setting a new passcode
     */
    private void onPasscodeSetupConfirmed(boolean disableCovidPrelogin, DialogInterface dialog, int id) {
        clearSecureLoginAndRefresh();
        if (disableCovidPrelogin) {
            removeCovidToken(/*fromServer*/false);
        }

        startVerifyPassword(REQUEST_CODE_PASSCODE, getString(R.string.wp_passcode_new_title));
    }

    /**
     * Starts a passcode setting activity of the specified type.
     *
     * @param type The type of passcode setting, 2 for an update and a new passcode otherwise.
     */
    public void startPasscodeSetting(String password, int type) {
        // The type doubles as the request code. Only 2 selects UPDATE, and any other value selects
        // NEW.
        Intent intent = PasscodeSettingActivity.createIntent(this,
            type == 2 ? PasscodeSettingActivity.PasscodeSettingType.UPDATE :
                PasscodeSettingActivity.PasscodeSettingType.NEW, password);
        startActivityForResult(intent, type);
    }

    /**
     * Starts the verify password activity with the specified type.
     *
     * @param type The type of verification to perform.
     */
    public final void startVerifyPassword(int type, String title) {
        // If verification can be skipped, just send a success.
        if (AccountSettingsManager.isPasswordVerificationSkipped()) {
            Intent intent = new Intent();
            // Calls onActivityResult directly with an empty intent, as if the password screen had
            // returned OK. The stored password extra is then absent, so the switch below receives
            // an empty string.
            onActivityResult(type, Activity.RESULT_OK, intent);
        } else {
            Intent intent = VerifyPasswordActivity.createIntent(this, title);
            startActivityForResult(intent, type);
        }
    }

    /**
     * Toggles location sharing for appointment arrival.
     */
    @Override
    public void toggleLocationSharing() {
        if (AppointmentArrivalSettings.isFeatureSettingEnabled()) {
            displayFragment.setLocationSharingEnabled(false);
            AppointmentArrivalSettings.setFeatureSettingEnabled(false);
            AppointmentArrivalMonitoringManager.stopMonitoring(this);
            // Notify listeners that the arrival setting changed
            Intent appointmentArrivalBroadcast = new Intent("APPOINTMENT_ARRIVAL_SETTING_CHANGED");
            LocalBroadcastManager.getInstance(AccountSettingsActivity.this).sendBroadcast(appointmentArrivalBroadcast);
        } else {
            // Show the location sharing setup screen.
            UserContext userContext =  ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
            Fragment fragment = AppointmentArrivalSettings.useTabletLayout() ? ArrivalSetupTabletFragment.newInstance(userContext) : ArrivalSetupFragment.newInstance(userContext);
            Intent componentIntent = ComponentActivity.makeIntent(this, fragment, true, false, false);
            startActivityForResult(componentIntent, REQUEST_CODE_ARRIVAL_SETTINGS);
        }
    }

    /**
     * @see androidx.fragment.app.FragmentActivity#onActivityResult(int,int,Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs before the RESULT_OK check, so the reset-password prompt appears even though the
        // method returns right after it.
        if (resultCode == RESULT_PASSWORD_FAILURE) {
            askToResetPassword();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_NOTIFICATION_SETTINGS ||
            requestCode == REQUEST_CODE_TWO_FACTOR_SETTINGS)
        {
            // Check if contact information updates are needed
            boolean contactVerificationEnabled = intent != null && intent.getBooleanExtra("launch_contact_verification", false);
            boolean emailVerificationEnabled = intent != null && intent.getBooleanExtra("launch_email_verification", false);
            boolean mobileVerificationEnabled = intent != null && intent.getBooleanExtra("launch_mobile_verification", false);
            if (contactVerificationEnabled) {
                PatientContext patientContext = WebSessionManager.getSessionPatientContext();
                startActivity(BaseFeatureType.CONTACT_VERIFICATION.getComponentIntent(this, patientContext));
            } else if (emailVerificationEnabled) {
                PatientContext patientContext = WebSessionManager.getSessionPatientContext();
                startActivity(BaseFeatureType.EMAIL_VERIFICATION.getComponentIntent(this, patientContext));
            } else if (mobileVerificationEnabled) {
                PatientContext patientContext = WebSessionManager.getSessionPatientContext();
                startActivity(BaseFeatureType.MOBILE_VERIFICATION.getComponentIntent(this, patientContext));
            } else if (this.loadingFragment != null) {
                showLoadingView();
                this.loadingFragment.reload();
            }
        }
        // Location sharing is marked enabled whenever this request returns, but only after the
        // RESULT_OK check above. The inner RESULT_OK test therefore always holds here.
        if (requestCode == REQUEST_CODE_ARRIVAL_SETTINGS) {
            if (displayFragment != null) {
                displayFragment.setLocationSharingEnabled(true);
            }
            if (resultCode == RESULT_OK) {
                AppointmentLocationManager.startMonitoring(this);
            }
        }
        // Reads the extra without a null check, unlike the verification branch above. This relies
        // on the onboarding screen always returning an intent with RESULT_OK.
        if (requestCode == REQUEST_COVID_PRELOGIN_ONBOARDING && resultCode == RESULT_OK && intent.getBooleanExtra("ONBOARDING_ACTION_COMPLETE", false)) {
            showLoadingView();
            createRestrictedAccessToken();
        }

        // A new passcode has been set, so refresh the loading and devices fragments.
        if (requestCode == 1) {
            if (loadingFragment != null) {
                loadingFragment.refresh();
            }
            if (displayFragment != null) {
                displayFragment.refresh();
            }
        }

        if (intent == null) {
            return;
        }
        String password = intent.getStringExtra(KEY_PASSWORD);
        // A null or empty password becomes "", so addBiometricDevice and startPasscodeSetting
        // never receive null.
        if (StringUtil.isNullOrEmpty(password)) {
            password = "";
        }
        // The password-driven flows run only for results that passed the RESULT_OK check and
        // carried a non-null intent.
        switch (requestCode) {
            case REQUEST_CODE_BIOMETRIC: {
                addBiometricDevice(password);
                break;
            }
            case REQUEST_CODE_PASSCODE: {
                startPasscodeSetting(password, 1);
                break;
            }
            case REQUEST_CODE_PASSCODE_UPDATE: {
                startPasscodeSetting(password, 2);
                break;
            }
        }
    }

    /**
     * Creates the result intent that carries the verified password.
     *
     * @param password The password.
     * @return The result intent.
     */
    public static Intent createPasswordResultIntent(String password) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PASSWORD, password);
        return intent;
    }

    /**
     * Called when the devices have been loaded from the server.
     *
     * @param newDevice  The new current device.
     * @param newDevices The list of new devices (including the current).
     */
    @Override
    public void onDevicesUpdated(Device newDevice, List<Device> newDevices) {
        showDisplayFragment();
    }

    /**
     * Called when preferences have been loaded from the server.
     *
     * @param response The response.
     */
    @Override
    public void onPreferencesLoaded(GetPatientPreferencesResponse response) {
        showDisplayFragment();
    }

    /**
     * Called when 2FA data have been loaded from the server.
     *
     * @param information The 2FA information.
     */
    @Override
    public void onTwoFactorInfoLoaded(ITwoFactorInformation information) {
        showDisplayFragment();
    }

    /**
     * Hides the loading fragment.
     */
    public final void hideLoadingFragment() {
        loadingFragment.hide();
    }

    /**
     * Returns the two factor information parsed from the get auth token response json.
     *
     * @return The 2FA information.
     */
    @Override
    public ITwoFactorInformation getTwoFactorInformation() {
        return (loadingFragment != null) ? loadingFragment.getTwoFactorInformation() : null;
    }

    /**
     * Returns whether the display fragment has been added.  This does not indicate that it has
     * loaded its information yet, only that it has been added to the activity.
     *
     * @return Whether the display fragment has been added.
     */
    @Override
    public boolean isDisplayFragmentAdded() {
        return (displayFragment != null) && displayFragment.isAdded();
    }

    /**
     * Returns the loading state reported by the loading fragment.
     *
     * @return The loading state.
     */
    @Override
    public boolean isLoading() {
        return (loadingFragment != null) && loadingFragment.isLoading();
    }

    /**
     * Shows the loading fragment in the layout.
     */
    @Override
    public void showLoadingFragment() {
        if (loadingFragment != null && !loadingFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(loadingFragment, TAG_LOADING)
                    .commit();
        }
    }

    /**
     * Show the Display fragment with appropriate contents.
     */
    @Override
    public void showDisplayFragment() {
        // Only rebuilds while the loading fragment reports it is loading. Once loading has
        // finished, further load callbacks leave the current DevicesFragment in place.
        if (!isLoading()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Remove any existing fragments
        if (isDisplayFragmentAdded()) {
            ft.remove(displayFragment);
        }
        // Create the new display fragment
        showDevicesFrame();
        displayFragment = DevicesFragment.newInstance();
        // Create and add the fragment
        ft.add(R.id.wp_devices_frame, displayFragment, TAG_DISPLAY);
        // The commit may happen after the state is saved, because load callbacks can arrive once
        // the activity has stopped. The commit is allowed to be lost in that case, and a later
        // load rebuilds the fragment.
        ft.commitAllowingStateLoss();
        // Cleared before togglePasscodeLock runs, so the immediate passcode flow fires only once
        // per launch. Later reloads that rebuild the display fragment do not repeat it.
        if (passcodeImmediately) {
            passcodeImmediately = false;
            togglePasscodeLock();
        }
    }

    /**
     * Creates an intent to launch this activity.
     *
     * @param context The context.
     * @return The created intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context,
            AccountSettingsActivity.class);
    }

    /**
     * Creates an intent to launch this activity and set the passcode immediately.
     *
     * @param context The context.
     * @return The created intent.
     */
    public static Intent createPasscodeImmediateIntent(Context context) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        intent.putExtra(KEY_PASSCODE_IMMEDIATELY, true);
        return intent;
    }

    /**
     * Get the layout resource
     */
    @Override
    public int getLayoutResId() {
        return R.layout.wp_act_devices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the passcode-immediately flag is not re-read from the intent. This keeps a
        // restored activity from starting the passcode flow again.
        if (savedInstanceState != null) {
            return;
        }
        passcodeImmediately = getIntent().getBooleanExtra(KEY_PASSCODE_IMMEDIATELY, false);
    }

    /**
     * @see TitledMyChartActivity#setupOnCreate(android.os.Bundle)
     */
    @Override
    public void setupOnCreate(Bundle savedInstanceState) {
        super.setupOnCreate(savedInstanceState);

        appInstanceId = AppContextUtil.getAppInstanceId();
        MyChartRefComponentAPI.initialize(getApplicationContext(),
                AppContextUtil.getSessionInfo());

        this.updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // compareAndSet reports a failed registration only when a registration request
                // from this screen is pending, and clears that pending state in the same step.
                if (!intent.getBooleanExtra("WPRegistrationCompleteResult", false)
                        && playServicesPending.compareAndSet(true, false)) {
                    ActionBarUtil.showPushRegistrationError(AccountSettingsActivity.this);
                    // Registration did not complete, so reload the display.
                    hideLoadingFragment();
                    showDisplayFragment();
                }
                // One receiver serves both registration completion and contact preference updates.
                // Both checks run for every broadcast.
                if (intent.getAction() != null && intent.getAction().equals(ACCOUNT_SETTINGS_CONTACT_PREFERENCES_UPDATED)) {
                    if (loadingFragment != null) {
                        showLoadingView();
                        loadingFragment.reload();
                        }
                    }
                }
            }
        };
        FragmentManager fm = getSupportFragmentManager();
        // Obtain fragment references.
        loadingFragment = (LoadingFragment) fm.findFragmentByTag(TAG_LOADING);
        if (loadingFragment == null) {
            // Create fragment.
            loadingFragment = LoadingFragment.newInstance();
        }
        displayFragment = (DevicesFragment) fm.findFragmentByTag(TAG_DISPLAY);
        // Clear the display fragment for re-creation after reload
        if (displayFragment != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(displayFragment);
            // commitNow removes the restored DevicesFragment synchronously, before loading starts.
            // Without it, showDisplayFragment could later add a second fragment with TAG_DISPLAY
            // while the old one is still attached.
            transaction.commitNow();
        }

        username = AppContextUtil.getUsername();
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onPostCreateState(Bundle savedInstanceState) {

    }

    @Override
    public void setupViews() {
        // GENERAL REFERENCES.
        setTitle(BaseFeatureType.ACCOUNT_SETTINGS.getName(this));
        // DYNAMIC THEMING.
        View v = findViewById(R.id.wp_devices_root);
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if (v != null && theme != null) {
            v.setBackgroundColor(theme.getBrandedColor(
                this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }
        // Get view references.
        devicesFrame = findViewById(R.id.wp_devices_frame);
        loadingContainer = findViewById(R.id.Loading_Container);
        showLoadingView();
        showLoadingFragment();
    }

    @Override
    public boolean isFragmentValid(Object obj) {
        return true;
    }

    /**
     * @see TitledMyChartActivity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Releases the app instance taken in setupOnCreate.
        AppContextUtil.releaseAppInstance(getApplicationContext(), appInstanceId);
        super.onDestroy();
    }

    /**
     * Handle on resume.
     */
    @Override
    public void onResume() {
        // The reload is requested before super.onResume and happens only once per request.
        if (refreshOnResume && loadingFragment != null) {
            // Reload the data if requested.
            showLoadingView();
            loadingFragment.reload();
            refreshOnResume = false;
        }
        super.onResume();
    }

    /**
     * @see Activity#onStart()
     */
    @Override
    public void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACCOUNT_SETTINGS_CONTACT_PREFERENCES_UPDATED);
        // The registration action is added to the filter only when the manager says to listen.
        // Contact preference updates are always received while the activity is started.
        if (AccountSettingsManager.shouldListenForRegistration()) {
            intentFilter.addAction("WPRegistrationComplete");
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, intentFilter);
        super.onStart();
    }

    /**
     * @see Activity#onStop()
     */
    @Override
    public void onStop() {
        // The receiver is registered in onStart and unregistered here, so broadcasts sent while
        // the activity is stopped are missed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onStop();
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean shouldShowBackButton() {
        return false;
    }

    public final void showDevicesFrame() {
        loadingContainer.setVisibility(View.GONE);
        devicesFrame.setVisibility(View.VISIBLE);
    }

    public final void showLoadingView() {
        devicesFrame.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleCovidPrelogin() {
        //Get the current token type (if the user has enabled COVID status via the prelogin feature)
        IAuthenticationComponentAPI authenticationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        WebServer webServer = AppContextUtil.getCurrentWebServer();
        if (authenticationComponentAPI == null || webServer == null) {
            return;
        }

        String orgId = webServer.getOrgId();
        IRestrictedAccessToken token = authenticationComponentAPI.getRestrictedAccessToken(RestrictedAccessTokenType.PreloginCovidStatus);

        // A token counts only when it is present and has values. Without one, and with no other
        // user's secure login, onboarding starts directly.
        boolean hasToken = token != null && token.hasValues();
        boolean covidLoginInUse = isSecureLoginInUse();
        if (!hasToken && !covidLoginInUse) {
            // If the user doesn't have the covid status token and doesn't have a secure login, let them try to enable COVID status on the prelogin screen
            startCovidOnboarding();
        }
        else {
            // If the token belongs to the current org and username, offer to disable it; otherwise offer to replace it
            boolean isTokenForCurrentUser = hasToken && StringUtils.isEqual(token.getOrgId(), orgId) && StringUtils.isEqual(token.getUsername(), AppContextUtil.getUsername());
            DialogInterface.OnClickListener listener;
            String title;
            String confirmButtonText;
            String cancelButtonText;
            String message;

            if (isTokenForCurrentUser) {
                listener = this::onCovidRemoveConfirmed;
                title = getString(R.string.wp_infection_control_prelogincovid_toggle_off_alert_title);
                message = getString(R.string.wp_infection_control_prelogincovid_toggle_off_alert_message);
                confirmButtonText = getString(R.string.wp_generic_yes);
                cancelButtonText = getString(R.string.wp_generic_no);
            } else {
                // A secure login owned by another user is cleared too when the overwrite is
                // confirmed.
                listener = (dialog, which) -> onCovidOverwriteConfirmed(covidLoginInUse, dialog, which);
                title = getString(R.string.wp_infection_control_prelogincovid_overwrite_alert_title);
                message = covidLoginInUse ? (BiometricUtils.isBiometricAvailable(this) ? getString(R.string.wp_infection_control_prelogincovid_inuse_message_and_secondarylogin, getString(R.string.wp_core_biometrics_label), AppContextUtil.getAppDisplayName()) : getString(R.string.wp_infection_control_prelogincovid_inuse_message_and_passcode, AppContextUtil.getAppDisplayName())) : getString(R.string.wp_infection_control_prelogincovid_overwrite_alert_message);
                confirmButtonText = getString(R.string.wp_infection_control_prelogincovid_overwrite_alert_replace_button);
                cancelButtonText = getString(R.string.wp_generic_button_title_cancel);
            }

            AlertUtil.AlertDialogFragment fragment = AlertUtil.makeAlertFragment(this, webServer, title, message, true);
            fragment.addPositiveButton(confirmButtonText, listener);
            fragment.addNegativeButton(cancelButtonText, null);
            fragment.show(getSupportFragmentManager(), null);
        }
    }

    public final void startCovidOnboarding(){
        IInfectionControlComponentAPI infectionControlApi = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI.class);
        if (infectionControlApi != null) {
            Fragment fragment = infectionControlApi.makeCovidPreloginOnboardingFragment(AppContextUtil.getCurrentOrganization());
            if (fragment != null) {
                Intent componentIntent = ComponentActivity.makeIntent(this, fragment, true, false, false);
                startActivityForResult(componentIntent, REQUEST_COVID_PRELOGIN_ONBOARDING);
            }
        }
    }

    private void onCovidOverwriteConfirmed(boolean removeSecureLogin, DialogInterface dialog, int which) {
        // The overwrite drops the token only on the device; only turning the token off also
        // removes it from the server.
        removeCovidToken(/*fromServer*/false);
        if (removeSecureLogin) {
            clearSecureLoginAndRefresh();
        }
        startCovidOnboarding();
    }

    private void onCovidRemoveConfirmed(DialogInterface dialog, int which) {
        removeCovidToken(/*fromServer*/true);
        // Calls removeCovidToken(true), which removes the token from both the device and the
        // server.
        displayFragment.setCovidPreloginEnabled(false);
    }

    /**
     * Removes the covid auth token from the phone and/or the server based on the flag
     * @param fromServer Whether or not to also remove the auth token from the server
     */
    public final void removeCovidToken (boolean fromServer){
        IAuthenticationComponentAPI authenticationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        if (authenticationComponentAPI == null) {
            return;
        }

        if (fromServer) {
            UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
            authenticationComponentAPI.removeRestrictedAccessTokenFromDeviceAndServer(RestrictedAccessTokenType.PreloginCovidStatus, userContext);
        }
        else {
            authenticationComponentAPI.removeRestrictedAccessTokenFromDevice(RestrictedAccessTokenType.PreloginCovidStatus);
        }
        // Assumes displayFragment exists. This method is reached from dialogs shown after the
        // display fragment was added.
        displayFragment.setCovidPreloginEnabled(false);
    }

    /**
     * Creates a restricted access token for COVID prelogin status.
     */
    public final void createRestrictedAccessToken() {
        IAuthenticationComponentAPI authenticationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        if (authenticationComponentAPI == null) {
            showDevicesFrame();
            return;
        }
        // Callback to notify the component when the restricted access token is successfully created or an error has occurred during creation
        IAuthenticationComponentAPI.ICreateRestrictedAccessTokenListener listener = new IAuthenticationComponentAPI.ICreateRestrictedAccessTokenListener() {
            @Override
            public void onError(String errorMessage) {
                showDevicesFrame();
                ToastUtil.makeText(AccountSettingsActivity.this,
                        getString(R.string.wp_infection_control_prelogincovid_toggle_error), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess() {
                showDevicesFrame();
                ToastUtil.makeText(AccountSettingsActivity.this,
                        getString(R.string.wp_infection_control_prelogin_covid_enabled), Toast.LENGTH_SHORT).show();
                // The switch is enabled before the refreshes so the rebuilt views show the new
                // token.
                displayFragment.setCovidPreloginEnabled(true);
                loadingFragment.refresh();
                displayFragment.refresh();
            }
        };

        UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getCurrentUser());
        authenticationComponentAPI.createRestrictedAccessToken(AccountSettingsActivity.this, userContext, RestrictedAccessTokenType.PreloginCovidStatus, username, listener);
    }

    public final void showSecureLoginInUseDialog(boolean isPasscode, boolean covidLoginInUse) {
        // If secure login or covid prelogin login is in use...
        String message = BiometricUtils.isBiometricAvailable(this) ? (covidLoginInUse ?
                getString(R.string.wp_secondarylogin_inuse_message_and_covid_rat, getString(R.string.wp_core_biometrics_label), AppContextUtil.getAppDisplayName()) :
                getString(R.string.wp_secondarylogin_inuse_message, AppContextUtil.getAppDisplayName())) :
                (covidLoginInUse ? getString(R.string.wp_passcode_login_inuse_message_and_covid_rat, AppContextUtil.getAppDisplayName()) :
                        getString(R.string.wp_passcode_login_inuse_message, AppContextUtil.getAppDisplayName()));
        String positiveText;
        DialogInterface.OnClickListener positiveListener;

        // If the passcode is being set
        if (isPasscode) {
            positiveText = getString(R.string.wp_secondarylogin_inuse_setnew_passcode);
            positiveListener = (dialog, which) -> onPasscodeSetupConfirmed(covidLoginInUse, dialog, which);
        }
        else {
            // Otherwise, biometric is being set
            positiveText = getString(R.string.wp_secondarylogin_inuse_setnew_biometric);
            positiveListener = (dialog, which) -> onBiometricSetupConfirmed(covidLoginInUse, dialog, which);
        }

        AlertUtil.AlertDialogFragment fragment = AlertUtil.makeAlertFragment(this, ContextProvider.getThemeForCurrentOrganization(), getString(R.string.wp_secondarylogin_inuse_title), message, true);
        fragment.addPositiveButton(positiveText, positiveListener);
        fragment.addNegativeButton(getString(R.string.wp_secondarylogin_inuse_cancel), null);
        fragment.show(getSupportFragmentManager(), null);
    }

    public final boolean isSecureLoginInUse() {
        // A secure login is in use if it belongs to another user
        return !StringUtil.isNullOrEmpty(AccountUtil.getSecureLoginUsername()) && !StringUtil.isEqual(username, AccountUtil.getSecureLoginUsername());
    }

    public final boolean hasCovidTokenForOtherUser() {
        IAuthenticationComponentAPI authenticationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        WebServer webServer = AppContextUtil.getCurrentWebServer();
        if (authenticationComponentAPI == null || webServer == null) {
            return false;
        }
        String orgId = webServer.getOrgId();

        //Check if we have a covid prelogin token that corresponds to another user in current org
        return authenticationComponentAPI.hasRestrictedAccessToken(RestrictedAccessTokenType.PreloginCovidStatus, orgId) && !StringUtil.isEqual(username, authenticationComponentAPI.getRestrictedAccessToken(RestrictedAccessTokenType.PreloginCovidStatus).getUsername());
    }
}
