/*
 * An appointment monitored for arrival, with the index of its patient in the session.
 */
package epic.mychart.android.library.location.models;

import epic.mychart.android.library.api.geolocation.IWPAppointment;
import epic.mychart.android.library.appointments.Models.Appointment;

public class MonitoredForArrivalAppointment implements IWPAppointment {
    public final Appointment appointment;
    public final int patientIndex;

    public MonitoredForArrivalAppointment(Appointment appointment, int patientIndex) {
        this.appointment = appointment;
        this.patientIndex = patientIndex;
    }
}
