package epic.mychart.android.library.api.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.api.general.WPAppointmentArrivalFeatureStatus;
import epic.mychart.android.library.location.AppointmentArrivalMonitoringManager;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.AppointmentArrivalSettings;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.PermissionUtil;

/**
 * Static entry points over the internal appointment arrival location classes.
 */
public class WPAPIAppointmentLocationManager {
    /**
     * Action of the local broadcast sent when the arrival feature is turned off; receivers must
     * register with LocalBroadcastManager, not a global receiver.
     */
    public static final String APPOINTMENT_ARRIVAL_SETTING_CHANGED = "APPOINTMENT_ARRIVAL_SETTING_CHANGED";

    /**
     * <p>Returns the access result for the Appointment Arrival feature.</p>
     *
     * <p>Checks, in order, authentication, server support, device version, security, the feature setting and the location permissions.</p>
     *
     * @param context The context
     * @return Whether access is allowed or denied, and if denied, why
     */
    public static WPAccessResult accessResultForAppointmentMonitoring(Context context) {
        WPAccessResult result;
        // The checks run in order and the first failing one decides the result, so an
        // unauthenticated user always gets NOT_AUTHENTICATED whatever else is missing.
        if (!ApplicationContextProvider.isAuthenticated()) {
            result = WPAccessResult.NOT_AUTHENTICATED;
        } else if (!AppContextUtil.isFeatureSupported("GEOLOCATION_SIGNIN")) {
            result = WPAccessResult.MISSING_SERVER_UPDATE;
        } else if (AppContextUtil.isDeviceVersionCheckRequired() && !AppointmentArrivalSettings.isDeviceVersionSupported()) {
            result = WPAccessResult.DEVICE_VERSION_NOT_SUPPORTED;
        } else if (!AppointmentArrivalSettings.isSecurityEnabled()) {
            result = WPAccessResult.MISSING_SECURITY;
        } else if (AppointmentArrivalSettings.isFeatureSettingAvailable()) {
            if (AppointmentArrivalSettings.isFeatureSettingEnabled()) {
                // Both the feature's own location permission check and fine location must pass;
                // either missing gives MISSING_APP_PERMISSION.
                if (AppointmentArrivalSettings.hasLocationPermission(context)) {
                    if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        result = WPAccessResult.ACCESS_ALLOWED;
                    } else {
                        result = WPAccessResult.MISSING_APP_PERMISSION;
                    }
                } else {
                    result = WPAccessResult.MISSING_APP_PERMISSION;
                }
            } else {
                result = WPAccessResult.FEATURE_SETTING_DISABLED;
            }
        } else {
            result = WPAccessResult.ACCESS_ALLOWED;
        }
        return result;
    }

    /**
     * Disables the appointment arrival feature setting, stops arrival monitoring and broadcasts
     * {@link #APPOINTMENT_ARRIVAL_SETTING_CHANGED}.
     *
     * @param context The context
     */
    public static void disableAppointmentArrivalFeature(Context context) {
        // The setting is cleared before monitoring stops and before listeners are told, so
        // receivers see the disabled state.
        AppointmentArrivalSettings.setFeatureSettingEnabled(false);
        AppointmentArrivalMonitoringManager.stopMonitoring(context);

        Intent intent = new Intent(APPOINTMENT_ARRIVAL_SETTING_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Gets the current appointment arrival feature status.
     *
     * @see WPAppointmentArrivalFeatureStatus
     *
     * @param context The context
     *
     * @return Detailed appointment arrival feature status
     */
    public static WPAppointmentArrivalFeatureStatus getAppointmentArrivalFeatureStatus(Context context) {
        // Maps by enum name, so both status enums must keep matching constant names or valueOf
        // throws IllegalArgumentException.
        return WPAppointmentArrivalFeatureStatus.valueOf(AppointmentLocationManager.getFeatureStatus(context).name());
    }

    /**
     * Returns the {@link IWPAppointment} that is currently monitored for arrival.
     *
     * @param context The context
     * @return The currently monitored appointment, if there is one
     */
    public static IWPAppointment getCurrentMonitoredAppointment(Context context) {
        return AppointmentArrivalMonitoringManager.getMonitoredAppointment(context);
    }

    /**
     * Removes the appointment arrival workflow listener previously set by {@link #setAppointmentArrivalCheckInListener(IWPAppointmentArrivalCheckInListener)}.
     */
    public static void removeAppointmentArrivalCheckInListener() {
        AppointmentLocationManager.removeCheckInListener();
    }

    /**
     * Requests an update of the monitored appointment if appointment monitoring is allowed.
     * The result is passed to the callback.
     *
     * @param context The context
     * @param callback The callback
     */
    public static void requestUpdateForMonitoredAppointment(Context context, final IWPMonitoredAppointmentUpdateCallback callback) {
        WPAccessResult accessResult = accessResultForAppointmentMonitoring(context);
        boolean isAuthenticated = accessResult == WPAccessResult.ACCESS_ALLOWED;

        // Any result other than ACCESS_ALLOWED returns silently; the callback is never invoked in
        // that case.
        if(!isAuthenticated) {
            return;
        }

        AppointmentLocationManager.requestMonitoredAppointmentUpdate(context, new AppointmentLocationManager.AppointmentUpdateListener() {
            @Override
            public void didFinishUpdate(IWPAppointment appointment) {
                // The callback is not null-checked; passing null fails only when the update
                // finishes.
                callback.didFinishUpdate(appointment);
            }
        });
    }

    /**
     * Adds a check-in workflow listener for handling custom logic and/or UI during the appointment arrival workflow
     * @param listener The listener to be notified during the appointment arrival workflow
     */
    public static void setAppointmentArrivalCheckInListener(final IWPAppointmentArrivalCheckInListener listener) {
        // The caller's listener is wrapped in an internal listener, so only one registration is in
        // effect through this setter and removal goes through
        // removeAppointmentArrivalCheckInListener.
        AppointmentLocationManager.setCheckInListener(new AppointmentLocationManager.CheckInWorkflowListener() {
            @Override
            public void didFinishCheckInWorkflow(IWPAppointment.WPAppointmentArrivalStatus arrivalStatus) {
                listener.didFinishCheckInWorkflow(arrivalStatus);
            }

            @Override
            public void didCancelCheckInWorkflow() {
                listener.didCancelCheckInWorkflow();
            }
        });
    }

    /**
     * Listener for the appointment arrival check-in workflow.
     *
     * Register it using {@link #setAppointmentArrivalCheckInListener(IWPAppointmentArrivalCheckInListener)},
     * and remove it using {@link #removeAppointmentArrivalCheckInListener()}.
     */
    public interface IWPAppointmentArrivalCheckInListener {
        /**
         * Called when a check-in workflow has finished
         * @param arrivalStatus The arrival status of the appointment
         */
        void didFinishCheckInWorkflow(IWPAppointment.WPAppointmentArrivalStatus arrivalStatus);

        /**
         * Called when the user has canceled a check-in workflow
         */
        void didCancelCheckInWorkflow();
    }

    /**
     * Handles arrival for the monitored appointment.
     */
    public interface IWPAppointmentArrivalCallback {
        /**
         * Invoked when the user arrives for the monitored appointment.
         *
         * @param appContext The context
         * @param appointment The monitored appointment
         */
        void didArriveForMonitoredAppointment(Context appContext, IWPAppointment appointment);
    }

    /**
     * Exposes a callback for when an update of the monitored appointment has finished.
     */
    public interface IWPMonitoredAppointmentUpdateCallback {
        /**
         * Invoked when an update of the monitored appointment has finished.
         *
         * @param appointment The monitored appointment, if any
         */
        void didFinishUpdate(IWPAppointment appointment);
    }
}
