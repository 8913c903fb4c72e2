/*
 * Loads the portal's organization list (the "phonebook", service organizations) into
 * WebServers; an organization may be asked for by an older id that the list maps to its current one.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskCallback;

import java.util.HashMap;
import java.util.Map;

public class ServerLoader {
    public interface Callback {
        void onServersLoaded(RecordList<WebServer> records);

        void onLoadFailed(ErrorInfo error);
    }

    private static final Map<String, String> sOrgIdAliases = new HashMap<>();

    public static void loadServers(Context context, final Callback callback) {
        new CustomAsyncTask<RecordList<WebServer>>(context, new TaskCallback<RecordList<WebServer>>() {
            @Override
            public void onSuccess(RecordList<WebServer> result) {
                callback.onServersLoaded(result);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                callback.onLoadFailed(errorInfo);
            }
        }).loadOrganizations();
    }

    /** Loads the organization list again (after a push registration); its answer needs no handling here. */
    public static void load() {
        new CustomAsyncTask<RecordList<WebServer>>(new TaskCallback<RecordList<WebServer>>() {
            @Override
            public void onSuccess(RecordList<WebServer> result) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        }).loadOrganizations();
    }

    /** The current id of an organization asked for by an older id; null when unknown. */
    public static String resolveOrgId(String orgId) {
        return orgId == null ? null : sOrgIdAliases.get(orgId);
    }
}
