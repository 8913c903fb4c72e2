/*
 * Arrival setup: a switch for the user's appointment arrival setting; turning it on or off saves the
 * setting and tells the screen (ArrivalSetupView) to start or stop monitoring.
 */
package epic.mychart.android.library.location.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.R;
import epic.mychart.android.library.location.interfaces.ArrivalSetupView;
import epic.mychart.android.library.utilities.AppointmentArrivalSettings;

/**
 * Builds the arrival setup screen from wp_arrival_setup. Its switch starts at the saved arrival
 * setting, and each toggle saves the new value and passes it to the host activity, which must
 * implement ArrivalSetupView. The session's UserContext is stored in the arguments under
 * "userContext".
 */
public class ArrivalSetupFragment extends Fragment {
    public static ArrivalSetupFragment newInstance(UserContext userContext) {
        return withArguments(new ArrivalSetupFragment(), userContext);
    }

    /**
     * It is generic over the fragment type, so ArrivalSetupTabletFragment.newInstance reuses it
     * and gets its own type back.
     */
    static <T extends Fragment> T withArguments(T fragment, UserContext userContext) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("userContext", userContext);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_arrival_setup, container, false);
        CompoundButton enabled = view.findViewById(R.id.wp_arrival_setup_switch);
        // The switch is checked before the listener is attached, so showing the saved value does
        // not save it again or change monitoring.
        enabled.setChecked(AppointmentArrivalSettings.isFeatureSettingEnabled());
        // The cast below throws ClassCastException if the host activity does not implement
        // ArrivalSetupView.
        enabled.setOnCheckedChangeListener((button, isChecked) -> {
            AppointmentArrivalSettings.setFeatureSettingEnabled(isChecked);
            ((ArrivalSetupView) requireActivity()).setMonitoringEnabled(isChecked);
        });
        return view;
    }
}
