/*
 * The patient's appointments screen, in its shortest form: its title and the appointment it was
 * opened for (a new booking's CSN).
 */
package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.MyChartActivity;

public class AppointmentsActivity extends MyChartActivity {
    private static final String EXTRA_CSN = "epic.mychart.android.library.appointments.AppointmentsActivity.EXTRA_CSN";

    public static Intent getViewAppointmentsIntent(Context context, String csn, String dat) {
        return new Intent(context, AppointmentsActivity.class).putExtra(EXTRA_CSN, csn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wp_appointments_title);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_CSN));
        setContentView(text);
    }
}
