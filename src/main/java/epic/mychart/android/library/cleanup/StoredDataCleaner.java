/*
 * Clears the data the library stored for the signed-in session (preferences starting with
 * "session_"), and tells whether the session's ticket time has run out.
 */
package epic.mychart.android.library.cleanup;

import epic.mychart.android.library.utilities.PreferenceStore;

public class StoredDataCleaner {
    private static boolean sPrepared;
    private static long sExpiresAt;

    public static void prepare() {
        sPrepared = true;
    }

    public static void clean() {
        if (sPrepared) {
            clearAll();
        }
    }

    public static void clearAll() {
        sPrepared = false;
        PreferenceStore.removeStartingWith("session_");
    }

    /** The session ends timeoutMillis from now. */
    public static void setTimeout(long timeoutMillis) {
        sExpiresAt = timeoutMillis > 0 ? System.currentTimeMillis() + timeoutMillis : 0;
    }

    public static boolean isExpired() {
        return sExpiresAt > 0 && System.currentTimeMillis() > sExpiresAt;
    }
}
