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
}
