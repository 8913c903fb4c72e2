/*
 * Makes the library's toasts.
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Returns the toast without showing it, so the caller must call show().
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Same as the overload above, with the text read from a string resource.
     */
    public static Toast makeText(Context context, int textResId, int duration) {
        return Toast.makeText(context, textResId, duration);
    }
}
