/*
 * The countries with organizations, for the country chooser (flag and country name).
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

import epic.mychart.android.library.utilities.LocaleUtil;

/**
 * Binds each country code to a one-line list cell that shows the country's name in the device's
 * language, with its flag on the left.
 */
public class CountryGridAdapter extends ArrayAdapter<String> {
    public CountryGridAdapter(Context context, List<String> countryCodes) {
        super(context, android.R.layout.simple_list_item_1, countryCodes);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base adapter inflates or reuses the simple_list_item_1 cell and fills in the raw
        // code, which the next lines replace.
        TextView cell = (TextView) super.getView(position, convertView, parent);
        String code = getItem(position);
        // A Locale with an empty language and only a country gives that country's name in the
        // default locale.
        cell.setText(new Locale("", code).getDisplayCountry());
        // The zeros leave the top, right and bottom without a drawable.
        cell.setCompoundDrawablesWithIntrinsicBounds(LocaleUtil.getFlagResourceId(code), 0, 0, 0);
        return cell;
    }
}
