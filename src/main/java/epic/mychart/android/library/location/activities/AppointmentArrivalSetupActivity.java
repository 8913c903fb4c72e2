/*
 * Runs the screen where a user turns appointment arrival monitoring on or off.
 * createIntentForAppointment checks the access result and packs the user context, an optional
 * appointment and an optional patient index into an intent, and parseIntent copies them back into
 * fields. createFragment picks a tablet or phone fragment and hands it userContext, so it sees
 * null unless parseIntent has already run. The fragment reaches back through the ArrivalSetupView
 * methods, and setMonitoringEnabled either starts monitoring for the stored appointment or clears
 * the monitored appointment.
 */
package epic.mychart.android.library.location.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.ToastUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.api.geolocation.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.location.fragments.ArrivalSetupFragment;
import epic.mychart.android.library.location.fragments.ArrivalSetupTabletFragment;
import epic.mychart.android.library.location.interfaces.ArrivalSetupView;
import epic.mychart.android.library.utilities.AppointmentArrivalSettings;

import java.util.Objects;

/**
 * Activity for setting up Appointment Arrival monitoring.
 */
public class AppointmentArrivalSetupActivity extends AppointmentArrivalActivity
                implements ArrivalSetupView {
    /**
     * Read from the "userContext" extra; it is passed to the fragment and returned by
     * getUserContext.
     */
    public UserContext userContext;

    // optional fields read from the launching intent
    public Appointment appointment;
    /**
     * Stays at the int default of 0 when the index extra is absent or negative, because
     * parseIntent only assigns values above -1; it is passed to startMonitoring together with the
     * appointment.
     */
    public int patientIndex;

    /**
     * Creates a {@link android.content.Intent} object to start this Activity.
     * @param context   Context.
     * @param userCtx   User Context.
     */
    public static Intent createIntent(Context context, UserContext userCtx) {
        // With null and -1, neither the appointment extra nor the index extra is added, so the
        // intent carries only the user context; like the method it calls, this returns null when
        // the access result does not allow the screen.
        return AppointmentArrivalSetupActivity.createIntentForAppointment(context, userCtx, null, -1);
    }

    @Override
    public void parseIntent(Intent activityIntent) {
        userContext = activityIntent.getParcelableExtra("userContext");

        Appointment eligibleAppointment = activityIntent.getParcelableExtra("eligibleAppointment");
        // The field is only assigned when the extra exists, so a missing appointment leaves it
        // null and setMonitoringEnabled cannot start monitoring.
        if(!Objects.isNull(eligibleAppointment)) {
            this.appointment = eligibleAppointment;
        }

        // The -1 default marks a missing extra: an index of 2 is stored, while a missing extra
        // leaves the field unchanged.
        int patientIndex = activityIntent.getIntExtra("eligibleAppointmentPatientIndex", -1);
        if(patientIndex > -1) {
            this.patientIndex = patientIndex;
        }
    }

    @Override
    public Fragment createFragment() {
        if(AppointmentArrivalSettings.isTablet()) {
            return ArrivalSetupTabletFragment.newInstance(userContext);
        } else {
            return ArrivalSetupFragment.newInstance(userContext);
        }
    }

    @Override
    public UserContext getUserContext() {
        return userContext;
    }

    @Override
    public void setMonitoringEnabled(boolean enabled) {
        // Without an appointment from the intent there is nothing to start, so enabling is
        // ignored; disabling still clears the monitored appointment.
        if (enabled && appointment == null) {
            return;
        }

        if(enabled) {
            AppointmentLocationManager.startMonitoring(getApplicationContext(), this.appointment, this.patientIndex);
        } else {
            // Clearing the monitored appointment with null turns monitoring off.
            AppointmentLocationManager.setMonitoredAppointment(AppointmentArrivalSetupActivity.this,
                    null);
            ToastUtil.makeText(this, R.string.wp_appointment_arrival_decline_reminder,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void stopMonitoring() {
        // Delegates so that stopping shares the clearing step and the decline toast shown by
        // setMonitoringEnabled(false).
        setMonitoringEnabled(false);
    }

    public static Intent createIntentForAppointment(Context context, UserContext userContext,
                                                 Appointment appointment, int index) {
        WPAccessResult permissionsResult = WPAPIAppointmentLocationManager.accessResultForAppointmentMonitoring(context);
        // A null access result yields no intent, so callers must handle a null return.
        if (permissionsResult == null) {
            return null;
        }

        switch (permissionsResult) {
            // These three results all lead to the setup screen; any other result falls to default
            // and returns null.
            case ACCESS_ALLOWED:
            case FEATURE_SETTING_DISABLED:
            case MISSING_APP_PERMISSION:
                Intent intent = new Intent(context, AppointmentArrivalSetupActivity.class);
                intent.putExtra("userContext", userContext);

                // Extras are added only for real values, which matches the checks parseIntent
                // makes when it reads them back.
                if(!Objects.isNull(appointment)) {
                    intent.putExtra("eligibleAppointment", appointment);
                }

                if (index > -1) {
                    intent.putExtra("eligibleAppointmentPatientIndex", index);
                }

                return intent;
            default:
                return null;
        }
    }
}
