/*
 * Dates of the portal: reading and writing the server's date and time texts, and those of its links.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public enum DateFormatType {
        SERVER_DATE("yyyy-MM-dd"),
        SERVER_TIME("HH:mm"),
        ISO_8601("yyyy-MM-dd'T'HH:mm:ssXXX");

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
}
