/*
 * A time picker dialog; the time set goes to its activity, a TimePickerListener.
 */
package epic.mychart.android.library.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class TimePickerFragment extends DialogFragment {
    /**
     * Holds the initial time in epoch milliseconds in the arguments bundle, so it survives
     * recreation.
     */
    private static final String ARG_TIME = "TimePickerFragment#time";

    /**
     * The hosting activity must implement this, or the cast in onCreateDialog's callback throws
     * ClassCastException. The returned boolean is ignored.
     */
    public interface TimePickerListener {
        boolean onTimeSet(TimePickerFragment fragment, int hourOfDay, int minute);
    }

    /**
     * time must be non-null. Only its hour and minute in the device's default time zone are shown.
     */
    public static TimePickerFragment newInstance(Date time) {
        TimePickerFragment fragment = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_TIME, time.getTime());
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(requireArguments().getLong(ARG_TIME));
        // hourOfDay is 0–23 in both clock styles; is24HourFormat only picks between a 24-hour and
        // an AM/PM display. Unlike the date picker, cancelling reports nothing.
        return new TimePickerDialog(requireContext(),
                (view, hour, minute) -> ((TimePickerListener) requireActivity()).onTimeSet(this, hour, minute),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext()));
    }
}
