/*
 * Simple alerts of the pre-login screens.
 */
package epic.mychart.android.library.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertHelper {
    public static void showAlert(Context context, String title, String message) {
        epic.mychart.android.library.alerts.AlertHelper.showAlert(context, title, message);
    }

    public static void showAlert(Context context, String message) {
        showAlert(context, null, message);
    }

    /** What the user answered to a question alert. */
    public interface DialogListener {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    /** A question alert with two answers (a title id of 0 shows no title). */
    public static void showAlert(Context context, int titleId, int messageId, int positiveId, int negativeId, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(messageId)
                .setPositiveButton(positiveId, listener::onPositiveClick)
                .setNegativeButton(negativeId, listener::onNegativeClick)
                .setOnDismissListener(listener::onDismiss);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.show();
    }
}
