/*
 * The organizations of one country grouped by region (a section per state).
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shows one group per map key (a state name) and, under it, that key's organizations, each row
 * showing its brand name.
 */
public class WebServerSectionAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> sections;
    private final Map<String, ArrayList<WebServer>> servers;

    public WebServerSectionAdapter(Context context, Map<String, ArrayList<WebServer>> servers) {
        this.context = context;
        this.servers = servers;
        // The keys are copied once, so keys added to the map later do not become groups; child
        // lists are read from the map on each call, so changes inside a list do show after a
        // refresh.
        this.sections = new ArrayList<>(servers.keySet());
        // Natural String order is case-sensitive, so "IA","WI","MN" becomes "IA","MN","WI", and
        // any uppercase-first key sorts before lowercase ones.
        Collections.sort(sections);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return servers.get(sections.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return servers.get(sections.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the data changes, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, sections.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, ((WebServer) getChild(groupPosition, childPosition)).getMyChartBrandName());
    }

    private View text(View convertView, ViewGroup parent, int layout, String text) {
        // Reuses a recycled view when one is given and otherwise inflates the requested layout.
        // Both layouts used here are TextViews with the id text1, so the lookup finds the view
        // itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every organization row is selectable, so the list's child-click listener fires for each
        // one.
        return true;
    }
}
