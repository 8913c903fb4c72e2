/*
 * Dates of the portal: reading and writing the server's date and time texts, and those of its links.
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
        ISO_8601("yyyy-MM-dd'T'HH:mm:ssXXX"),
        DATE("MMM d, yyyy"),
        FULL("EEEE, MMMM d, yyyy"),
        DATETIME("MMM d, yyyy h:mm a"),
        TIME("h:mm a");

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
        return date == null ? "" : new SimpleDateFormat(type.pattern, Locale.US).format(date);
    }

    /** The date in the time zone (the zone a visit takes place in). */
    public static String formatDate(Context context, Date date, DateFormatType type, java.util.TimeZone timeZone) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(type.pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** The days from start to end, at most max. */
    public static long getDaysBetween(Date start, Date end, int max) {
        return Math.min(max, Math.round((end.getTime() - start.getTime()) / (double) TimeUnit.DAYS.toMillis(1)));
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
