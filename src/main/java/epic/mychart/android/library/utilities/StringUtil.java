/*
 * String helpers of the library.
 */
package epic.mychart.android.library.utilities;

import java.util.Locale;

public class StringUtil {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Locale-independent lower case; null stays null. */
    public static String toLowerCase(String value) {
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }

    /** Lower case without white space, for matching unit names; null becomes empty. */
    public static String normalize(String value) {
        return value == null ? "" : value.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
    }
}
