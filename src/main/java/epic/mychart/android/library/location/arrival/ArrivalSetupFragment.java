/*
 * The appointment-arrival (location sharing) setup screen is not part of this app; it
 * shows nothing (the account settings list has no location sharing row).
 */
package epic.mychart.android.library.location.arrival;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;

public class ArrivalSetupFragment extends Fragment {
    public static ArrivalSetupFragment newInstance(UserContext userContext) {
        return new ArrivalSetupFragment();
    }
}
