/*
 * Alerts of the library's screens as dialog fragments. Their texts are kept in the arguments, so
 * they survive rotation; the button listeners do not, and a recreated button only closes the alert.
 */
package com.brivitra.patientengagement.core.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.core.session.IPEOrganization;

public class AlertUtil {
    public static class AlertDialogFragment extends DialogFragment {
        /**
         * Plain fields that are not saved with the fragment's state.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public void addPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // requireArguments throws when the fragment has no arguments bundle, so call this on a
            // fragment made by makeAlertFragment. The text goes into the arguments so that it is
            // kept when the fragment is recreated.
            requireArguments().putString("positiveText", text);
            positiveListener = listener;
        }

        public void addNegativeButton(String text, DialogInterface.OnClickListener listener) {
            requireArguments().putString("negativeText", text);
            negativeListener = listener;
        }

        /**
         * Builds the dialog from the saved arguments each time it is created. A button is added
         * only when its text was stored, and a null or empty title is skipped. A button with a
         * null listener simply closes the dialog.
         */
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = requireArguments().getString("title");
            String message = requireArguments().getString("message");
            String positiveText = requireArguments().getString("positiveText");
            String negativeText = requireArguments().getString("negativeText");
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message);
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder.create();
        }
    }

    public static AlertDialogFragment makeAlertFragment(Context context, com.brivitra.patientengagement.core.session.IPETheme theme, String title, String message, boolean cancelable) {
        // The cast to IPEOrganization picks the other overload, so this call builds the same
        // fragment as that overload.
        return makeAlertFragment(context, (IPEOrganization) null, title, message, cancelable);
    }

    public static AlertDialogFragment makeAlertFragment(Context context, IPEOrganization organization, String title, String message, boolean cancelable) {
        // Title and message are stored in a new arguments bundle. Whether the user can dismiss the
        // alert is set through setCancelable.
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        fragment.setCancelable(cancelable);
        return fragment;
    }
}
