/*
 * Keeps the appointment being monitored for arrival and stops monitoring it.
 */
package epic.mychart.android.library.location;

import android.content.Context;

import epic.mychart.android.library.api.geolocation.IWPAppointment;

/**
 * Holds the one appointment monitored for arrival in a static field shared across the process;
 * setting it replaces any earlier one.
 */
public class AppointmentArrivalMonitoringManager {
    /**
     * Null when nothing is monitored; as a static field it lasts only as long as the process.
     */
    private static IWPAppointment sMonitoredAppointment;

    public static IWPAppointment getMonitoredAppointment(Context context) {
        return sMonitoredAppointment;
    }

    public static void setMonitoredAppointment(IWPAppointment appointment) {
        sMonitoredAppointment = appointment;
    }

    public static void stopMonitoring(Context context) {
        sMonitoredAppointment = null;
    }
}
