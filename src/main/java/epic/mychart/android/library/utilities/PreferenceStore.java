/*
 * The library's key-value settings, kept in the app's shared preferences file "MyChartPreferences".
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences preferences() {
        return ApplicationContextProvider.getContext().getSharedPreferences("MyChartPreferences", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return preferences().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
