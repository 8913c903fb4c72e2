/*
 * Dates of the portal: reading and writing the server's date and time texts, formats for the
 * screen, and day arithmetic.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    public enum DateFormatType {
        SERVER_DATE("yyyy-MM-dd"),
        SERVER_TIME("HH:mm"),
        DATE("EEEE, MMMM d, yyyy"),
        TIME("h:mm a"),
        FULL("EEEE, MMMM d, yyyy h:mm a");

        private final String pattern;

        DateFormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    /** The date the text gives, or null when it is empty or not in the type's form. */
    public static Date parseDate(String text, DateFormatType type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(type.pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Context context, Date date, DateFormatType type) {
        return date == null ? "" : formatWithPattern(date, type.pattern);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Whole days from start to end, counting both, at most max. */
    public static long getDaysBetween(Date start, Date end, long max) {
        long days = TimeUnit.MILLISECONDS.toDays(startOfDay(end).getTime() - startOfDay(start).getTime() + TimeUnit.HOURS.toMillis(12)) + 1;
        return Math.min(days, max);
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
