/*
 * Action bar and status bar styling for the library's screens.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;

public class ActionBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The colour as it is drawn (fully opaque). */
    public static int resolveColor(int color) {
        return color | 0xFF000000;
    }

    public static void showActionInProgressMessage(Activity activity) {
        android.widget.Toast.makeText(activity, epic.mychart.android.library.R.string.wp_device_actioninprogress, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showPushRegistrationError(Activity activity) {
        android.widget.Toast.makeText(activity, epic.mychart.android.library.R.string.wp_pn_registration_error, android.widget.Toast.LENGTH_SHORT).show();
    }
}
