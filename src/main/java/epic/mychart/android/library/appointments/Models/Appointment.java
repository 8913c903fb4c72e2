/*
 * A patient's appointment (named by the video-visit entry point).
 */
package epic.mychart.android.library.appointments.Models;

public class Appointment {
}
