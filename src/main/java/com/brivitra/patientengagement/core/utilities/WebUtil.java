/*
 * Web links of the library's screens.
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebUtil {
    public static void launchBrowser(Context context, String url) {
        try {
            // ACTION_VIEW opens the URL in whichever app handles it. If no app can handle it, the
            // exception is swallowed and nothing happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser on the device.
        }
    }

    public static String addQueryParamToUrl(String url, String name, String value) {
        // Existing query parameters are kept, and the new name and value are URL-encoded before
        // being appended.
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
