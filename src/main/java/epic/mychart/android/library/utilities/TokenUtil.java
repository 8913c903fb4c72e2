/*
 * The stored session ticket of the signed-in user.
 */
package epic.mychart.android.library.utilities;

public class TokenUtil {
    public static String getToken() {
        return PreferenceStore.getString("keep_sTicket", null);
    }
}
