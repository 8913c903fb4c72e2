/*
 * The language the portal is asked in (the library's language locale) and the locale of the
 * library's screens.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.prelogin.WebServer;

public class LocaleUtil {
    public static Locale getLocale() {
        return MyChartManager.sMyChartManager != null ? MyChartManager.sMyChartManager.getMyChartLanguageLocaleInternal() : Locale.getDefault();
    }

    /** The culture code (for example en-US) sent to the portal. */
    public static String getCultureCode() {
        return getLocale().toLanguageTag();
    }

    /** Whether the library's locale is United States English (the screens then use the dollar icons). */
    public static boolean isUSLocale() {
        return Locale.US.equals(getLocale());
    }

    public static String getLocaleString() {
        return getLocale().toString();
    }

    /** Any culture but US English is asked for by name. */
    public static boolean isNonDefaultCulture() {
        return !Locale.US.equals(getLocale());
    }

    /** Puts the library's locale on the context's resources (the flag: even before sign-in). */
    public static void applyLocale(Context context, boolean force) {
        applyLocale(context.getResources());
    }

    public static void applyLocale(Resources resources) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The organization's portal answers in the library's language. */
    public static void applyServerLocale(WebServer server, Resources resources) {
        applyLocale(resources);
    }

    public static Context wrapContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapContextLegacy(Context context) {
        applyLocale(context.getResources());
        return context;
    }

    /** The flag shown for a country; a plain marker for every country. */
    public static int getFlagResourceId(String countryCode) {
        return R.drawable.wp_country_flag;
    }
}
