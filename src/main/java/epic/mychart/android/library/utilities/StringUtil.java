/*
 * String helpers of the library.
 */
package epic.mychart.android.library.utilities;

import java.util.Locale;

public class StringUtil {
    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /** Locale-independent lower case; null stays null. */
    public static String toLowerCase(String value) {
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }

    public static boolean isEmpty(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(String a, String b) {
        return isEqual(a, b);
    }

    /** Without control characters and surrounding blanks; null stays null. */
    public static String sanitize(String value) {
        return value == null ? null : value.replaceAll("\\p{Cntrl}", "").trim();
    }

    /** Lower case without white space, for matching unit names; null becomes empty. */
    public static String normalize(String value) {
        return value == null ? "" : value.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
    }
}
