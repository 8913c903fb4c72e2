/*
 * The locale of the library's screens (dates and numbers they show and read).
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** Puts the library's locale on the context's resources (the flag: even before sign-in). */
    public static void applyLocale(Context context, boolean force) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
