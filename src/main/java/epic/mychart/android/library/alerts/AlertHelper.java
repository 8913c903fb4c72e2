/*
 * Simple alerts of the library.
 */
package epic.mychart.android.library.alerts;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertHelper {
    public static void showAlert(Context context, String title, String message) {
        // The OK button has a null listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showAlert(Context context, int messageId) {
        // Shows the string resource as the message, with no title.
        showAlert(context, null, context.getString(messageId));
    }
}
