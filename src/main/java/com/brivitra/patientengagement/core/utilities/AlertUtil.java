/*
 * Alerts of the library's screens as dialog fragments (they survive rotation).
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
        String title;
        String message;
        String positiveText;
        String negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public void addPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        public void addNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        return makeAlertFragment(context, (IPEOrganization) null, title, message, cancelable);
    }

    public static AlertDialogFragment makeAlertFragment(Context context, IPEOrganization organization, String title, String message, boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.title = title;
        fragment.message = message;
        fragment.setCancelable(cancelable);
        return fragment;
    }
}
