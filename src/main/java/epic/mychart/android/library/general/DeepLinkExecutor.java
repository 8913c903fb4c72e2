/*
 * Holds the deep link that waits for a login and hands it on once the login is done.
 */
package epic.mychart.android.library.general;

import android.content.Context;

import com.brivitra.patientengagement.core.deeplink.IDeepLink;

import epic.mychart.android.library.api.general.WPAPIDeepLinkExecuteResult;
import epic.mychart.android.library.deeplinks.callbacks.DeepLinkCallback;

public class DeepLinkExecutor {
    public static IDeepLink pendingDeepLink;

    public static boolean isDeepLinkPending() {
        return pendingDeepLink != null;
    }

    /** The deep link to a feature: scheme, the feature's identifier and, when given, its parameters. */
    public static String buildUrl(String scheme, com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier feature, String parameters) {
        return scheme + feature.getFeatureString() + (parameters != null ? "?" + parameters : "");
    }

    /** Opens the deep link (the app's screens that take it). */
    public static void execute(Context context, String url) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /** Gives the pending deep link to the callback and forgets it. */
    public static WPAPIDeepLinkExecuteResult executePending(Context context, DeepLinkCallback callback) {
        if (pendingDeepLink == null) {
            return WPAPIDeepLinkExecuteResult.ExecuteNoPendingDeepLink;
        }
        IDeepLink deepLink = pendingDeepLink;
        pendingDeepLink = null;
        if (callback != null) {
            callback.onDeepLinkReady(null, deepLink);
        }
        return WPAPIDeepLinkExecuteResult.ExecuteSuccess;
    }
}
