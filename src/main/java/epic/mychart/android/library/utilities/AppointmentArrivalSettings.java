/*
 * Device and user settings that decide whether appointment arrival monitoring may run.
 */
package epic.mychart.android.library.utilities;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class AppointmentArrivalSettings {
    private static final String PREF_FEATURE_ENABLED = "AppointmentArrival_FeatureEnabled";

    /** Background geofencing needs Android 10 (API 29) or later. */
    public static boolean isDeviceVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Arrival monitoring needs a secured (lock screen) device. */
    public static boolean isSecurityEnabled() {
        KeyguardManager keyguardManager = (KeyguardManager) ApplicationContextProvider.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /** The user-facing on/off setting exists once the user has been asked about it. */
    public static boolean isFeatureSettingAvailable() {
        return PreferenceStore.contains(PREF_FEATURE_ENABLED);
    }

    public static boolean isFeatureSettingEnabled() {
        return PreferenceStore.getBoolean(PREF_FEATURE_ENABLED, false);
    }

    public static void setFeatureSettingEnabled(boolean enabled) {
        PreferenceStore.putBoolean(PREF_FEATURE_ENABLED, enabled);
    }

    /** Tablets (smallest width 600dp and more) get the setup screen's tablet form. */
    public static boolean useTabletLayout() {
        return ApplicationContextProvider.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean hasLocationPermission(Context context) {
        return PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** A large screen (sw600dp or more) shows the tablet form of arrival setup. */
    public static boolean isTablet() {
        return ApplicationContextProvider.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
