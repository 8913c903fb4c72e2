/*
 * Layout-direction facts of the library's screens.
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.view.View;

public class LocaleUtil {
    public static boolean isRightToLeft(Context context) {
        // Reads the direction from the context's configuration, so the answer follows that
        // context's locale.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
