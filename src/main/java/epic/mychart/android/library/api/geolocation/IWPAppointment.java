/*
 * An appointment monitored for arrival, as the host sees it.
 */
package epic.mychart.android.library.api.geolocation;

public interface IWPAppointment {
    /**
     * The outcome of an arrival check-in.
     */
    enum WPAppointmentArrivalStatus {
        ARRIVED,
        NOT_ARRIVED
    }
}
