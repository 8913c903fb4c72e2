/*
 * The library's appointment arrival state: the feature status, the check-in listener and
 * updates of the monitored appointment.
 */
package epic.mychart.android.library.location;

import android.content.Context;

import epic.mychart.android.library.api.geolocation.IWPAppointment;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;
import epic.mychart.android.library.utilities.AppointmentArrivalSettings;

public class AppointmentLocationManager {
    private static CheckInWorkflowListener sCheckInListener;
    private static boolean sOnMyWayActive;
    private static boolean sNeedsUpdate;

    public enum FeatureStatus {
        ENABLED,
        DISABLED,
        NOT_AVAILABLE
    }

    public interface AppointmentUpdateListener {
        void didFinishUpdate(IWPAppointment appointment);
    }

    public interface CheckInWorkflowListener {
        void didFinishCheckInWorkflow(IWPAppointment.WPAppointmentArrivalStatus arrivalStatus);

        void didCancelCheckInWorkflow();
    }

    public static FeatureStatus getFeatureStatus(Context context) {
        if (!AppointmentArrivalSettings.isFeatureSettingAvailable()) {
            return FeatureStatus.NOT_AVAILABLE;
        }
        return AppointmentArrivalSettings.isFeatureSettingEnabled() ? FeatureStatus.ENABLED : FeatureStatus.DISABLED;
    }

    /** Arrival monitoring starts: the user's setting is on. */
    public static void startMonitoring(Context context) {
        AppointmentArrivalSettings.setFeatureSettingEnabled(true);
    }

    /** Whether the On My Way web app is open (arrival prompts wait while it is). */
    public static void setOnMyWayActive(boolean active) {
        sOnMyWayActive = active;
    }

    public static void setCheckInListener(CheckInWorkflowListener listener) {
        sCheckInListener = listener;
    }

    public static void removeCheckInListener() {
        sCheckInListener = null;
    }

    /**
     * Reports the appointment currently monitored (none when monitoring is off).
     */
    public static void requestMonitoredAppointmentUpdate(Context context, AppointmentUpdateListener listener) {
        listener.didFinishUpdate(AppointmentArrivalMonitoringManager.getMonitoredAppointment(context));
    }

    /** Whether the monitored appointments must be read again (not after a booking made here). */
    public static void setNeedsUpdate(boolean needsUpdate) {
        sNeedsUpdate = needsUpdate;
    }

    /** Monitors the patient's appointment for arrival. */
    public static void startMonitoring(Context context, Appointment appointment, int patientIndex) {
        setMonitoredAppointment(context, new MonitoredForArrivalAppointment(appointment, patientIndex));
    }

    /** Null stops monitoring. */
    public static void setMonitoredAppointment(Context context, MonitoredForArrivalAppointment appointment) {
        if (appointment == null) {
            AppointmentArrivalMonitoringManager.stopMonitoring(context);
        } else {
            AppointmentArrivalMonitoringManager.setMonitoredAppointment(appointment);
        }
    }
}
