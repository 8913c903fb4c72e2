/*
 * Arrival setup on a tablet: the same switch as on a phone.
 */
package epic.mychart.android.library.location.fragments;

import com.brivitra.patientengagement.core.session.UserContext;

public class ArrivalSetupTabletFragment extends ArrivalSetupFragment {
    public static ArrivalSetupTabletFragment newInstance(UserContext userContext) {
        return withArguments(new ArrivalSetupTabletFragment(), userContext);
    }
}
