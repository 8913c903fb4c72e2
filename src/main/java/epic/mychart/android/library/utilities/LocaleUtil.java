/*
 * The locale of the library's screens (dates and numbers they show and read).
 */
package epic.mychart.android.library.utilities;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
