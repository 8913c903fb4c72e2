/*
 * The providers of one location, as choices of the location and provider dialog.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import epic.mychart.android.library.sharedmodel.Provider;

import java.util.List;

/**
 * Shows providers as single-choice rows labeled with each provider's name.
 */
public class CategoryProviders extends ArrayAdapter<Provider> {
    public CategoryProviders(Context context, List<Provider> providers) {
        // simple_list_item_single_choice is a CheckedTextView, so the cast to TextView in getView
        // holds and the list's choice mode can check the row.
        super(context, android.R.layout.simple_list_item_single_choice, providers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the default toString text with the provider's name.
        view.setText(getItem(position).getName());
        return view;
    }
}
