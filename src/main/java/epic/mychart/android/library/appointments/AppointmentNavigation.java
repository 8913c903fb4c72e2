/*
 * Where the library opens an appointment: its appointments screen.
 */
package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;

public class AppointmentNavigation {
    public static boolean isAvailable() {
        return true;
    }

    public static Intent createAppointmentIntent(Context context, String csn, String dat) {
        return AppointmentsActivity.getViewAppointmentsIntent(context, csn, dat);
    }
}
