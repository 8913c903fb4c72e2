/*
 * Whether the library may show the organization's web app pages (the server's WEBAPP feature).
 */
package epic.mychart.android.library.webapp;

import epic.mychart.android.library.utilities.AppContextUtil;

public class WebAppConfig {
    public static boolean isEnabled() {
        return AppContextUtil.isFeatureSupported("WEBAPP");
    }
}
