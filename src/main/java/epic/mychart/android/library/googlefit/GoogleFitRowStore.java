/*
 * The rows a link's sync found the fitness platform has no data for, kept by linked id and row
 * type (with the row's name) so the connections screen can tell of them.
 */
package epic.mychart.android.library.googlefit;

import epic.mychart.android.library.utilities.PreferenceStore;

public class GoogleFitRowStore {
    private static final String PREFIX = GoogleFitRowStore.class.getName() + "#";

    public static void saveRow(String linkedId, int rowId, String name) {
        PreferenceStore.putString(PREFIX + linkedId + "#" + rowId, name);
    }
}
