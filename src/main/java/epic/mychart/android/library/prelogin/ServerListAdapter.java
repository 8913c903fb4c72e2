/*
 * The user's organizations in the organization screen: a row per organization; in edit mode the
 * rows can be reordered (the dragged row is checked).
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class ServerListAdapter extends ArrayAdapter<WebServer> {
    private final List<WebServer> servers;
    private boolean editMode;
    private int checkedPosition = -1;

    public ServerListAdapter(Context context, List<WebServer> servers, boolean editMode) {
        super(context, android.R.layout.simple_list_item_1, servers);
        this.servers = servers;
        this.editMode = editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    /** Moves the row from one place to the next. */
    public void moveItem(int from, int to) {
        if (from >= 0 && to >= 0 && from < servers.size() && to < servers.size()) {
            Collections.swap(servers, from, to);
            checkedPosition = to;
            notifyDataSetChanged();
        }
    }

    /** After a drop no row is checked. */
    public void refresh() {
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getMyChartBrandName());
        row.setActivated(editMode && position == checkedPosition);
        return row;
    }
}
