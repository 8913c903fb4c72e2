/*
 * Holds the application context for the library's static helpers, and whether a portal session
 * is signed in.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

public class ApplicationContextProvider {
    private static Context sContext;
    private static boolean sAuthenticated;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isAuthenticated() {
        return sAuthenticated;
    }

    public static void setAuthenticated(boolean authenticated) {
        sAuthenticated = authenticated;
    }
}
