/*
 * The strip of dates on the slots screen: each date's weekday and day of the month, the
 * selected one marked, dates found to have no slots dimmed.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.DateUtil;

import java.util.Calendar;
import java.util.List;

public class DateStripAdapter extends RecyclerView.Adapter<DateStripAdapter.DateHolder> {
    private final Context context;
    private final List<SlotDate> dates;
    private int selectedPosition = -1;

    public DateStripAdapter(Context context, List<SlotDate> dates) {
        this.context = context;
        this.dates = dates;
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        final TextView weekday;
        final TextView day;

        DateHolder(View view) {
            super(view);
            weekday = view.findViewById(R.id.DateStrip_Weekday);
            day = view.findViewById(R.id.DateStrip_Day);
        }
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateHolder(LayoutInflater.from(context).inflate(R.layout.wp_sch_date_strip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DateHolder holder, int position) {
        SlotDate date = dates.get(position);
        holder.weekday.setText(DateUtil.formatWithPattern(date.getDate(), "EEE"));
        holder.day.setText(DateUtil.formatWithPattern(date.getDate(), "d"));
        holder.itemView.setActivated(position == selectedPosition);
        holder.itemView.setAlpha(date.getStatus() == SlotDate.SlotStatus.Unavailable ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public SlotDate getDate(int position) {
        return dates.get(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * The position of the first date in the month (Calendar.MONTH; -1 and 12 are the months before
     * January and after December). A strip of at most 180 days holds each month once; the first
     * date when the month is not in it.
     */
    public int getPositionForMonth(Integer month) {
        Calendar calendar = Calendar.getInstance();
        int target = (month % 12 + 12) % 12;
        for (int position = 0; position < dates.size(); position++) {
            calendar.setTime(dates.get(position).getDate());
            if (calendar.get(Calendar.MONTH) == target) {
                return position;
            }
        }
        return 0;
    }
}
