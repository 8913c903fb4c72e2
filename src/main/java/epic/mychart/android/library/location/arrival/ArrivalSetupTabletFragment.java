/*
 * The appointment-arrival (location sharing) setup screen's tablet form is not part of this app; it
 * shows nothing (the account settings list has no location sharing row).
 */
package epic.mychart.android.library.location.arrival;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;

public class ArrivalSetupTabletFragment extends Fragment {
    public static ArrivalSetupTabletFragment newInstance(UserContext userContext) {
        return new ArrivalSetupTabletFragment();
    }
}
