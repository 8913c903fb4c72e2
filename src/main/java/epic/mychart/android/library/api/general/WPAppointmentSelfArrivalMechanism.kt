/*
 * How a patient's arrival for an appointment was started.
 */
package epic.mychart.android.library.api.general

enum class WPAppointmentSelfArrivalMechanism {
    BLUETOOTH_BEACONS,
    GEOLOCATION,
    USER_INITIATED
}
