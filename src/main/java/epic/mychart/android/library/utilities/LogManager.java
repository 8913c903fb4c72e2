/*
 * The library's log: messages and web-service errors go to the Android log.
 */
package epic.mychart.android.library.utilities;

import android.util.Log;

import epic.mychart.android.library.customobjects.ErrorInfo;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("MyChart", message);
    }

    public void logError(ErrorInfo errorInfo, String message) {
        Log.e("MyChart", message + ": " + (errorInfo == null ? "" : errorInfo.getMessage()));
    }
}
