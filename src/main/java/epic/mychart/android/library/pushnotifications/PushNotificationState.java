/*
 * The organization of the push notification the app was opened from, until a login screen
 * uses it.
 */
package epic.mychart.android.library.pushnotifications;

public class PushNotificationState {
    private static final PushNotificationState INSTANCE = new PushNotificationState();

    private String orgId;

    public static PushNotificationState getInstance() {
        return INSTANCE;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void clearOrgId() {
        orgId = null;
    }
}
