/*
 * The period tab selected on the flowsheet screens (day, week, month or year, by tab position),
 * kept while the app runs so each row opens on the period last chosen.
 */
package epic.mychart.android.library.trackmyhealth;

public class DateRangeTabs {
    private static int sSelectedPosition;

    public static void setSelectedPosition(int position) {
        sSelectedPosition = position;
    }

    /** The selected tab's slot (mirrored when right to left, as the tabs are). */
    public static int getSelectedPosition(boolean isRightToLeft) {
        return isRightToLeft ? 3 - sSelectedPosition : sSelectedPosition;
    }
}
