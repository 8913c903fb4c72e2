/*
 * The listeners told when the user picks another period (the day/week/month/year tabs).
 */
package epic.mychart.android.library.fragments;

import epic.mychart.android.library.customobjects.DayWeekMonthYear;

public class PeriodListenerHolder {
    public interface DayWeekMonthYearListener {
        void onPeriodSelected(DayWeekMonthYear period);
    }
}
