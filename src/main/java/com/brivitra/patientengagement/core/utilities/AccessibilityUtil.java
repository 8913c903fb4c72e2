/*
 * Announcements for screen readers.
 */
package com.brivitra.patientengagement.core.utilities;

import android.app.Activity;

public class AccessibilityUtil {
    public static void announceWithTalkBack(Activity activity, int messageId) {
        // Resolves the string resource and speaks it through the window's decor view, so the
        // activity must already have a window.
        activity.getWindow().getDecorView().announceForAccessibility(activity.getString(messageId));
    }
}
