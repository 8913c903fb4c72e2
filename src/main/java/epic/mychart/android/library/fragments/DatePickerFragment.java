/*
 * A date picker dialog; the date set (or the cancel) goes to its activity, a DatePickerListener.
 */
package epic.mychart.android.library.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {
    /**
     * Holds the initial date in epoch milliseconds in the arguments bundle, so it survives the
     * fragment being recreated.
     */
    private static final String ARG_DATE = "DatePickerFragment#date";

    /**
     * The hosting activity must implement this. Both callbacks cast requireActivity() and throw
     * ClassCastException if it does not.
     */
    public interface DatePickerListener {
        /** month is zero-based; returns true when the date was handled. */
        boolean onDateSet(DatePickerFragment fragment, int year, int month, int day);

        default void onDatePickerCancelled() {
        }
    }

    /**
     * date must be non-null. Only its instant is kept, and the picker shows it in the device's
     * default time zone.
     */
    public static DatePickerFragment newInstance(Date date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE, date.getTime());
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(requireArguments().getLong(ARG_DATE));
        // The picker's month is zero-based, so March arrives as month 2. The listener's boolean
        // result is discarded here.
        return new DatePickerDialog(requireContext(),
                (view, year, month, day) -> ((DatePickerListener) requireActivity()).onDateSet(this, year, month, day),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by back, not when a date is set;
        // super.onCancel goes first.
        super.onCancel(dialog);
        ((DatePickerListener) requireActivity()).onDatePickerCancelled();
    }
}
