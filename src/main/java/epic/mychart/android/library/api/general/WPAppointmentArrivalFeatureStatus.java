/*
 * The host-facing status of the appointment arrival feature; the same constant names as
 * AppointmentLocationManager.FeatureStatus.
 */
package epic.mychart.android.library.api.general;

public enum WPAppointmentArrivalFeatureStatus {
    ENABLED,
    DISABLED,
    NOT_AVAILABLE
}
