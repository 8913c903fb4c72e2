/*
 * Turns the library's deep link into the host's form for a login result.
 */
package epic.mychart.android.library.general;

import com.brivitra.patientengagement.core.deeplink.DeepLinkOption;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;

import java.util.EnumSet;
import java.util.Set;

import epic.mychart.android.library.api.general.IWPDeepLink;
import epic.mychart.android.library.api.general.WPAPIDeepLinkOption;

public class DeepLinkIntents {
    /** Null stays null. */
    public static IWPDeepLink toResultIntent(IDeepLink deepLink) {
        if (deepLink == null) {
            return null;
        }
        final String url = deepLink.getUrl();
        final Set<WPAPIDeepLinkOption> options = EnumSet.noneOf(WPAPIDeepLinkOption.class);
        if (deepLink.getLaunchOptions().contains(DeepLinkOption.SwitchPersonContext)) {
            options.add(WPAPIDeepLinkOption.SwitchPersonContext);
        }
        return new IWPDeepLink() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public Set<WPAPIDeepLinkOption> getOptions() {
                return options;
            }
        };
    }
}
