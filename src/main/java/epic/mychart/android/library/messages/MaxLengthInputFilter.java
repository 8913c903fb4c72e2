/*
 * Limits a text field to a number of characters and tells the user (the message) when typing
 * or pasting goes past it.
 */
package epic.mychart.android.library.messages;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class MaxLengthInputFilter extends InputFilter.LengthFilter {
    private final Context context;
    private final String message;

    public MaxLengthInputFilter(Context context, int max, String message) {
        super(max);
        this.context = context;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return kept;
    }
}
