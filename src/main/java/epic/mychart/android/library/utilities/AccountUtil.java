/*
 * What the library keeps per organization on the device (in PreferenceStore, keys ending in
 * "_<orgId>"): the remembered username, the passcode and its failed-attempt count, the secondary
 * (passcode or biometric) login's token, its user and which secondary methods are on; and the device.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.os.Build;

import epic.mychart.android.library.accountsettings.Device;
import epic.mychart.android.library.general.AuthenticateResponse;

import java.util.UUID;

public class AccountUtil {
    private static String key(String name, String orgId) {
        return "account_" + name + "_" + orgId;
    }

    public static String getDeviceId() {
        String id = PreferenceStore.getString("account_deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceStore.putString("account_deviceId", id);
        }
        return id;
    }

    /** The username saved for the organization by its last login ("" when none). */
    public static String getSavedUsername(String orgId) {
        return PreferenceStore.getString(key("username", orgId), "");
    }

    public static void setSavedUsername(String orgId, String username) {
        PreferenceStore.putString(key("username", orgId), username);
    }

    public static String getStoredUsername(String orgId) {
        return getSavedUsername(orgId);
    }

    public static String getPasscode(String orgId) {
        return PreferenceStore.getString(key("passcode", orgId), null);
    }

    public static String getStoredPasscode(String orgId) {
        return getPasscode(orgId);
    }

    public static int getFailedPasscodeAttempts(String orgId) {
        return PreferenceStore.getInt(key("failedPasscode", orgId), 0);
    }

    public static void setFailedPasscodeAttempts(int attempts, String orgId) {
        PreferenceStore.putInt(key("failedPasscode", orgId), attempts);
    }

    /** The token that stands in for the password in a passcode or biometric login. */
    public static String getSecondaryLoginToken(String orgId) {
        return PreferenceStore.getString(key("secondaryToken", orgId), null);
    }

    public static String getSecondaryLoginPassword(String orgId) {
        return getSecondaryLoginToken(orgId);
    }

    public static boolean isPasscodeEnabled(String orgId) {
        return PreferenceStore.getBoolean(key("passcodeEnabled", orgId), false);
    }

    public static boolean isBiometricEnabled(String orgId) {
        return PreferenceStore.getBoolean(key("biometricEnabled", orgId), false);
    }

    public static boolean hasSecondaryLogin(String orgId) {
        return !StringUtil.isNullOrEmpty(getSecondaryLoginToken(orgId)) && (isPasscodeEnabled(orgId) || isBiometricEnabled(orgId));
    }

    /** Secondary login is suspended while the passcode is locked by failed attempts. */
    public static boolean isSecondaryLoginSuspended(String orgId) {
        return getFailedPasscodeAttempts(orgId) >= 5;
    }

    public static void disablePasscode(Context context, String orgId) {
        PreferenceStore.putBoolean(key("passcodeEnabled", orgId), false);
        PreferenceStore.remove(key("passcode", orgId));
    }

    public static void disableBiometric(Context context, String orgId) {
        PreferenceStore.putBoolean(key("biometricEnabled", orgId), false);
    }

    public static void clearSecondaryLogin(Context context, String orgId) {
        disablePasscode(context, orgId);
        disableBiometric(context, orgId);
        setFailedPasscodeAttempts(0, orgId);
    }

    public static void clearSavedAuthToken(Context context, String orgId) {
        PreferenceStore.remove(key("secondaryToken", orgId));
    }

    public static void clearOrgCredentials(Context context, String orgId) {
        clearSecondaryLogin(context, orgId);
        clearSavedAuthToken(context, orgId);
        PreferenceStore.remove(key("username", orgId));
    }

    public static void clearOrgSession(Context context, String orgId) {
        PreferenceStore.remove(key("session", orgId));
    }

    /** Notes the account signed in on this device; a null organization keeps the current one. */
    public static void updateAccount(String accountId, String orgId) {
        PreferenceStore.putString("account_current", accountId);
    }

    private static String currentOrgId() {
        return AppContextUtil.getCurrentWebServer().getOrgId();
    }

    /** This device (id, name and its kept push setting). */
    public static Device getCurrentDevice() {
        return new Device(getDeviceId(), Build.MODEL);
    }

    public static boolean isPasscodeEnabled() {
        return isPasscodeEnabled(currentOrgId());
    }

    public static boolean isBiometricEnabled() {
        return isBiometricEnabled(currentOrgId());
    }

    /** Turns the passcode login on with the passcode. */
    public static void savePasscode(Context context, String passcode) {
        PreferenceStore.putString(key("passcode", currentOrgId()), passcode);
        PreferenceStore.putBoolean(key("passcodeEnabled", currentOrgId()), true);
    }

    public static void clearPasscode(Context context) {
        disablePasscode(context, currentOrgId());
    }

    public static void enableBiometric(Context context) {
        PreferenceStore.putBoolean(key("biometricEnabled", currentOrgId()), true);
    }

    public static void clearBiometric(Context context) {
        disableBiometric(context, currentOrgId());
    }

    /** The user whose secondary login this device keeps. */
    public static String getSecureLoginUsername() {
        return PreferenceStore.getString(key("secureUsername", currentOrgId()), null);
    }

    public static void setSecureLoginUsername(String username) {
        PreferenceStore.putString(key("secureUsername", currentOrgId()), username);
    }

    public static void saveUser(AuthenticateResponse user) {
        setSavedUsername(currentOrgId(), user.getUsername());
        setSecureLoginUsername(user.getUsername());
    }

    /** The portal's token for the device's secondary login. */
    public static void saveDeviceToken(String token) {
        PreferenceStore.putString(key("secondaryToken", currentOrgId()), token);
    }

    public static void setBiometricToken(String token) {
        saveDeviceToken(token);
    }

    /** The account last signed in on this device (as updateAccount noted it; "" when none). */
    public static String getUserId() {
        return PreferenceStore.getString("account_current", "");
    }
}
