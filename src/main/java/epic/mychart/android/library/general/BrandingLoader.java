/*
 * Loads an organization's branding (its settings JSON and styles) from the portal server.
 */
package epic.mychart.android.library.general;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskCallback;

public class BrandingLoader {
    public interface BrandingCallback {
        void onBrandingLoaded(MyChartBrandingConfiguration configuration);

        void onBrandingFailed();
    }

    /**
     * usePathsLookup and cultureCode are not read. Only organizationId reaches the result, and the
     * request asks for styles/brandingsettings.css.
     */
    public static void loadBranding(final String organizationId, boolean usePathsLookup, final String cultureCode, final BrandingCallback callback) {
        new CustomAsyncTask<String>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String styles) {
                // The web-service URL is read when the answer arrives, not when the request is
                // sent. The returned text becomes the configuration's styles, and its third
                // argument is null.
                callback.onBrandingLoaded(new MyChartBrandingConfiguration(MyChartManager.getUrlForWebServices(), organizationId, null, styles));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Every failure ends here, and its ErrorInfo is not passed on to the callback.
                callback.onBrandingFailed();
            }
        }).sendRequest("styles/brandingsettings.css", null, null, null);
    }
}
