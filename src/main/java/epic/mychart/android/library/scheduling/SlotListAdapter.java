/*
 * The open slots of the selected date: each slot's time and provider, the chosen one marked.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.DateUtil;

import java.util.List;

public class SlotListAdapter extends ArrayAdapter<Slot> {
    /**
     * -1 means no slot is marked, since no row position equals it.
     */
    private int selectedPosition = -1;

    public SlotListAdapter(Context context, List<Slot> slots) {
        super(context, android.R.layout.simple_list_item_1, slots);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the visible rows so that both the old and the new row update their activated
        // state.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter reuses convertView and sets the text from the item; the code below
        // replaces that text. The cast holds because simple_list_item_1 is a single TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        Slot slot = getItem(position);
        String time = DateUtil.formatDate(getContext(), slot.getTime(), DateUtil.DateFormatType.TIME);
        // The provider shown is the one on the first option of the first pool of the slot's first
        // appointment.
        String provider = slot.getAppointments().get(0).getPools().get(0).options.get(0).getResource().getProvider().getName();
        view.setText(getContext().getString(R.string.wp_slotsview_slot, time, provider));
        // This is set on every call, not only when true, because a recycled row may still carry an
        // earlier activation.
        view.setActivated(position == selectedPosition);
        return view;
    }
}
