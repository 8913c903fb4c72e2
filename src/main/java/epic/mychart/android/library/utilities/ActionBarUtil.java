/*
 * Action bar and status bar styling for the library's screens, and their short action messages.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.widget.Toast;

import epic.mychart.android.library.R;

public class ActionBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The colour as it is drawn (fully opaque). */
    public static int resolveColor(int color) {
        return color | 0xFF000000;
    }

    public static void showActionInProgressMessage(Activity activity) {
        Toast.makeText(activity, R.string.wp_device_actioninprogress, Toast.LENGTH_SHORT).show();
    }

    public static void showPushRegistrationError(Activity activity) {
        Toast.makeText(activity, R.string.wp_pn_registration_error, Toast.LENGTH_SHORT).show();
    }
}
