/*
 * Device facts the library reads once per start of the login screen.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

public class DeviceUtil {
    private static boolean sIsTablet;

    public static void initialize(Context context) {
        sIsTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Reads the device facts again (after the screen's configuration may have changed). */
    public static void refreshState(Context context) {
        initialize(context);
    }

    public static boolean isTablet() {
        return sIsTablet;
    }

    /** Phones keep the entry screens in portrait; tablets turn freely. */
    public static boolean shouldLockPortrait(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
