/*
 * Two-button alert dialogs whose buttons and dismissal go to one listener.
 */
package epic.mychart.android.library.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {
    public interface DialogListener {
        void onPositive(DialogInterface dialog, int which);

        void onNegative(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    /**
     * Resolves all four ids with the given context before building. Each must be a string
     * resource, because getString throws Resources.NotFoundException for an unknown id.
     */
    public static void showResourceDialog(Context context, int title, int message, int positive, int negative, DialogListener listener) {
        showDialog(context, context.getString(title), context.getString(message), context.getString(positive), context.getString(negative), listener);
    }

    /**
     * listener must be non-null, since binding listener::onPositive to null throws
     * NullPointerException. A button click dismisses the dialog, so the listener gets onPositive
     * or onNegative and then onDismiss.
     */
    public static void showDialog(Context context, String title, String message, String positive, String negative, final DialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener::onPositive)
                .setNegativeButton(negative, listener::onNegative)
                .setOnDismissListener(listener::onDismiss)
                .show();
    }
}
