/*
 * A deep link into the library as the host sees it: its URL and launch options.
 */
package epic.mychart.android.library.api.general;

import java.util.Set;

public interface IWPDeepLink {
    String getUrl();

    Set<WPAPIDeepLinkOption> getOptions();
}
