/*
 * A push notification the user opened: the organization and the feature it is about.
 */
package epic.mychart.android.library.pushnotifications;

public class PushNotificationInfo {
    public String orgId;
    public String feature;
}
