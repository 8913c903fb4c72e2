/*
 * The periods a flowsheet's readings are shown over (the day/week/month/year tabs), in tab order;
 * in right-to-left layouts the tabs are mirrored, so a tab position maps to the mirrored period.
 */
package epic.mychart.android.library.customobjects;

import java.util.Calendar;

public enum DayWeekMonthYear {
    DAY(Calendar.DAY_OF_YEAR),
    WEEK(Calendar.WEEK_OF_YEAR),
    MONTH(Calendar.MONTH),
    YEAR(Calendar.YEAR);

    private final int calendarField;

    DayWeekMonthYear(int calendarField) {
        this.calendarField = calendarField;
    }

    /** The period of the tab at position (mirrored when right to left). */
    public static DayWeekMonthYear get(int position, boolean isRightToLeft) {
        return values()[isRightToLeft ? values().length - position - 1 : position];
    }

    /** The tab position of this period (mirrored when right to left). */
    public int getPosition(boolean isRightToLeft) {
        return isRightToLeft ? values().length - ordinal() - 1 : ordinal();
    }

    /** The Calendar field one period long (added with -1 to find the period's start). */
    public int getCalendarField() {
        return calendarField;
    }
}
