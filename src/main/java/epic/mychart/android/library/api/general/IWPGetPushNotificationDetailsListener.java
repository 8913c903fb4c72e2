package epic.mychart.android.library.api.general;

import java.util.Map;

/**
 * Allows a callback for when the details of a push notification are obtained.
 */
public interface IWPGetPushNotificationDetailsListener {
    /**
     * Invoked with the details obtained from a push notification.
     *
     * @param details The details obtained from the push notification
     */
    void onGetPushNotificationDetails(Map<String, String> details);

    /**
     * Invoked if the push notification details could not be obtained.
     */
    void onFailToGetPushNotificationDetails();
}
