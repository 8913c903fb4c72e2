/*
 * Base of the appointment arrival screens: reads its intent, shows the fragment the subclass
 * creates and turns arrival monitoring on or off.
 */
package epic.mychart.android.library.location.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.location.AppointmentArrivalMonitoringManager;
import epic.mychart.android.library.utilities.AppointmentArrivalSettings;

public abstract class AppointmentArrivalActivity extends MyChartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.wp_general_fragment_container);
        if (getSupportFragmentManager().findFragmentById(R.id.wp_general_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wp_general_fragment_container, createFragment()).commit();
        }
    }

    public abstract void parseIntent(Intent intent);

    public abstract Fragment createFragment();

    public abstract UserContext getUserContext();

    /** Saves the user's arrival setting; turning it off stops monitoring. */
    public void setMonitoringEnabled(boolean enabled) {
        AppointmentArrivalSettings.setFeatureSettingEnabled(enabled);
        if (!enabled) {
            stopMonitoring();
        }
    }

    public void stopMonitoring() {
        AppointmentArrivalMonitoringManager.stopMonitoring(this);
    }
}
