/*
 * Simple alerts of the pre-login screens.
 */
package epic.mychart.android.library.dialogs;

import android.content.Context;

public class AlertHelper {
    public static void showAlert(Context context, String title, String message) {
        epic.mychart.android.library.alerts.AlertHelper.showAlert(context, title, message);
    }

    public static void showAlert(Context context, String message) {
        showAlert(context, null, message);
    }
}
