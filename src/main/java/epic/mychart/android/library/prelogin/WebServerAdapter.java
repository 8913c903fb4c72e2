/*
 * The organization list of the search screen (filtered by name as the user types).
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Lists organizations with one TextView row each, showing the brand name. Filtering uses
 * WebServer.toString, which is also the brand name.
 */
public class WebServerAdapter extends ArrayAdapter<WebServer> {
    public WebServerAdapter(Context context, List<WebServer> servers, boolean showCountry) {
        super(context, android.R.layout.simple_list_item_1, servers);
    }

    public void setServers(List<WebServer> servers) {
        // With notify-on-change off, clear and addAll do not each refresh the list; the single
        // notifyDataSetChanged refreshes it once and also turns notify-on-change back on.
        setNotifyOnChange(false);
        clear();
        addAll(servers);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates simple_list_item_1, which is a TextView, so the cast holds; its
        // text is then replaced with the brand name.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getMyChartBrandName());
        return row;
    }
}
