/*
 * The library's web apps (portal pages shown in web views): their per-user state.
 */
package epic.mychart.android.library.webapp;

import android.content.Context;

import epic.mychart.android.library.utilities.PreferenceStore;

public class WebAppManager {
    /** Forgets the web apps' state for the user (their pages load afresh). */
    public static void resetWebApp(Context context, String userKey) {
        PreferenceStore.removeStartingWith("webapp_" + userKey);
    }
}
