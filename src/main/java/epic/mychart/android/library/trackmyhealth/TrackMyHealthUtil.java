/*
 * Whether track my health can be opened: it needs a signed-in portal session.
 */
package epic.mychart.android.library.trackmyhealth;

import epic.mychart.android.library.utilities.ApplicationContextProvider;

public class TrackMyHealthUtil {
    public static boolean isAvailable() {
        return ApplicationContextProvider.hasActiveSession();
    }
}
