/*
 * A list made of sections: each a header row with the section's title, then the rows of the
 * section's own adapter. Positions count the header rows.
 */
package epic.mychart.android.library.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import epic.mychart.android.library.R;

import java.util.ArrayList;

/**
 * Keeps the sections in two parallel lists, and maps a flat list position onto either a section
 * header or a row of that section's own adapter.
 */
public class SectionedAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * titles.get(i) is the header of sections.get(i); addSection and clearSections change both
     * lists together, so the two lists always have the same length.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Adapter> sections = new ArrayList<>();

    public SectionedAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String title, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
    }

    public void clearSections() {
        titles.clear();
        sections.clear();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter section : sections) {
            // Each section counts its own rows plus one header row, so an empty section still
            // shows its header; sections of 2 and 0 rows give (2+1)+(0+1) = 4.
            count += section.getCount() + 1;
        }
        return count;
    }

    /** The section's title at a header row, else the section's item. */
    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            if (position == 0) {
                return titles.get(i);
            }
            // Here position is relative to this section's header, so 1..count are its rows at
            // index position-1. For sections of 2 and 3 rows, position 4 is past the first
            // section, becomes 4-3 = 1, and returns the second section's item 0.
            if (position <= sections.get(i).getCount()) {
                return sections.get(i).getItem(position - 1);
            }
            position -= sections.get(i).getCount() + 1;
        }
        // A position past the last row returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the flat position, so a row's id changes when rows are added or removed
        // before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers and items get separate types, so the list recycles a header view only into a
        // header row; the cast in getView depends on this.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (Adapter section : sections) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position <= section.getCount()) {
                return TYPE_ITEM;
            }
            position -= section.getCount() + 1;
        }
        // A position past the last row counts as an item.
        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report themselves disabled, so the list does not let them be selected or
        // clicked.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row = position;
        for (int i = 0; i < sections.size(); i++) {
            if (row == 0) {
                // Casting convertView to TextView works because a header row only gets back a
                // recycled header view. The header layout's root must be a TextView.
                TextView header = convertView != null ? (TextView) convertView
                        : (TextView) LayoutInflater.from(context).inflate(R.layout.wp_sch_section_header, parent, false);
                header.setText(titles.get(i));
                return header;
            }
            if (row <= sections.get(i).getCount()) {
                // Every section's rows share TYPE_ITEM, so a view recycled from one section's rows
                // may be handed to a different section's adapter.
                return sections.get(i).getView(row - 1, convertView, parent);
            }
            row -= sections.get(i).getCount() + 1;
        }
        // A position past the last row returns convertView as given, which may be null.
        return convertView;
    }
}
