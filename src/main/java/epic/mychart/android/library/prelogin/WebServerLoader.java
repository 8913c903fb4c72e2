/*
 * The organization list for the organization screens (through ServerLoader).
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.RecordList;

/**
 * Adapts ServerLoader's callback to this class's own Callback, passing the loaded records or the
 * error through unchanged.
 */
public class WebServerLoader {
    public interface Callback {
        void onSuccess(RecordList<WebServer> result);

        void onFailure(ErrorInfo errorInfo);
    }

    public static void load(Context context, final Callback callback) {
        // Each ServerLoader outcome goes to the matching method of the caller's callback, with no
        // filtering or retry here.
        ServerLoader.loadServers(context, new ServerLoader.Callback() {
            @Override
            public void onServersLoaded(RecordList<WebServer> records) {
                callback.onSuccess(records);
            }

            @Override
            public void onLoadFailed(ErrorInfo error) {
                callback.onFailure(error);
            }
        });
    }
}
