/*
 * Clears the library's cached files (the app's cache folder) when a session starts or ends.
 */
package epic.mychart.android.library.cleanup;

import java.io.File;

import epic.mychart.android.library.utilities.ApplicationContextProvider;

public class CacheCleaner {
    private static boolean sPrepared;

    /** Marks the cache for clearing on the next clean(). */
    public static void prepare() {
        sPrepared = true;
    }

    public static void clean() {
        if (sPrepared) {
            clear();
        }
    }

    public static void clear() {
        sPrepared = false;
        delete(ApplicationContextProvider.getContext().getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
