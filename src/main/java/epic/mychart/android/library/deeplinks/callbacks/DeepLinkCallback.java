/*
 * Told when the pending deep link (or push notification) is ready to open after login.
 */
package epic.mychart.android.library.deeplinks.callbacks;

import com.brivitra.patientengagement.core.deeplink.IDeepLink;

import epic.mychart.android.library.pushnotifications.PushNotificationInfo;

public interface DeepLinkCallback {
    void onDeepLinkReady(PushNotificationInfo notificationInfo, IDeepLink deepLink);
}
