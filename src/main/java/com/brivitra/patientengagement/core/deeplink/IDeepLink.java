/*
 * A deep link inside the library: its URL, query parameters, origin and launch options.
 */
package com.brivitra.patientengagement.core.deeplink;

import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

public interface IDeepLink extends Parcelable {
    String getUrl();

    Map<String, String> getQueryParameters();

    DeepLinkContext getDeepLinkContext();

    Set<DeepLinkOption> getLaunchOptions();
}
