/*
 * Holds the application context for the library's static helpers; tells whether a portal session
 * is signed in and opens destination links.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApplicationContextProvider {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Opens a destination link (a feature link such as epichttp://feature?... or a web address)
     * from a screen; featureContext names the screen it was opened from.
     *
     * @return false when nothing can open it
     */
    public static boolean openDestination(Activity activity, String destination, String description, String featureContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
        intent.putExtra("featureContext", featureContext);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** A session is signed in while a patient is current. */
    public static boolean isAuthenticated() {
        return AppContextUtil.getCurrentPatient() != null;
    }
}
