/*
 * The signed-in session's server facts: the features the organization's server supports.
 */
package epic.mychart.android.library.utilities;

import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEPatient;

import java.util.HashSet;
import java.util.Set;

public class AppContextUtil {
    private static final Set<String> sSupportedFeatures = new HashSet<>();
    private static IPEOrganization sCurrentOrganization;
    private static IPEPatient sCurrentPatient;

    /** The organization signed in to; null before login. */
    public static IPEOrganization getCurrentOrganization() {
        return sCurrentOrganization;
    }

    /** The patient whose record is shown; null before login. */
    public static IPEPatient getCurrentPatient() {
        return sCurrentPatient;
    }

    /**
     * True when the organization's server reported the named feature for this session.
     */
    public static boolean isFeatureSupported(String feature) {
        return sSupportedFeatures.contains(feature);
    }

    /**
     * Device version checks apply only when the server supports them.
     */
    public static boolean isDeviceVersionCheckRequired() {
        return isFeatureSupported("DEVICE_VERSION_CHECK");
    }
}
