/*
 * A spinner that tells its listener of a selection even when the same item is chosen again, and
 * tells when its drop-down opens and (as the screen reports it) closes.
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    /**
     * Kept apart from the ordinary listener so that setSelection can call it directly when the
     * position does not change.
     */
    private AdapterView.OnItemSelectedListener evenIfUnchangedListener;
    private OnSpinnerEventsListener spinnerEventsListener;
    /**
     * Set by performClick and cleared only by performClosedEvent. The screen must call
     * performClosedEvent when the drop-down closes, or this stays true.
     */
    private boolean opened;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        evenIfUnchangedListener = listener;
        // Also installed as the ordinary listener, so changed selections reach it through the
        // Spinner's usual callback.
        setOnItemSelectedListener(listener);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        spinnerEventsListener = listener;
    }

    @Override
    public void setSelection(int position) {
        // Compared before super.setSelection moves the position. Choosing position 2 while 2 is
        // selected gives same = true and the listener is called here. Choosing 3 leaves the report
        // to the Spinner.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same && evenIfUnchangedListener != null) {
            // getSelectedView and getSelectedItemId are read after the selection has been applied.
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same && evenIfUnchangedListener != null) {
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public boolean performClick() {
        // The flag and onSpinnerOpened both run before super.performClick shows the drop-down.
        opened = true;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    public boolean hasBeenOpened() {
        return opened;
    }

    public void performClosedEvent() {
        opened = false;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerClosed();
        }
    }
}
