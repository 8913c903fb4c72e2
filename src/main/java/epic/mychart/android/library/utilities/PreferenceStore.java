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

    /** Gives the store the application context where nothing has yet (a job started on its own). */
    public static void init(Context context) {
        if (ApplicationContextProvider.getContext() == null) {
            ApplicationContextProvider.setContext(context);
        }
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

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static void removeStartingWith(String prefix) {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : preferences().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The prefix of the signed-in user's own keys. */
    public static String getKeyPrefix() {
        return AppContextUtil.getCurrentUserKey() + "_";
    }
}
