/*
 * A list of items to choose one from (each shown by its text), as in a choice dialog.
 */
package epic.mychart.android.library.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChoiceListAdapter<T> extends ArrayAdapter<T> {
    public ChoiceListAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }
}
