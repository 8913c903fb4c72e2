/*
 * Shows the web-based on-my-way feature inside a JavaScript web view. parseIntent sets the title
 * and display mode and loads the "OnMyWay" web app. shouldOverrideUri catches links that carry a
 * destination query parameter and opens that destination in the app instead of the web view.
 * cleanUp refreshes alerts for the current patient and marks on-my-way inactive before the base
 * cleanup runs.
 */
package epic.mychart.android.library.onmyway;

import android.content.Intent;
import android.net.Uri;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.customactivities.JavaScriptWebViewActivity;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.AppContextUtil;

import java.util.Set;

/**
 * Activity used to display content from On My Way Webview.
 */
public class WebOnMyWayActivity extends JavaScriptWebViewActivity {
    @Override
    public void parseIntent(Intent intent) {
        displayMode = 1;
        activityTitle = BaseFeatureType.ONMYWAY.getName(this);
        loadingContainer = findViewById(R.id.Loading_Container);
        loadWebApp("OnMyWay", null, true);
    }

    @Override
    public void cleanUp() {
        AlertManager.getInstance().refresh(this, AppContextUtil.getCurrentPatient());
        AppointmentLocationManager.setOnMyWayActive(false);
        super.cleanUp();
    }

    @Override
    public void updateTitle() {
        this.setTitle(activityTitle);
    }

    @Override
    public boolean shouldOverrideUri(Uri uri) {
        Set<String> queryParameters = uri.getQueryParameterNames();

        String destination = uri.getQueryParameter("destination");
        // getQueryParameter returns null when the parameter is absent, so a link such as
        // "?destination=x" is handled here and returns true, while any other link goes to the base
        // class.
        if (queryParameters.contains("destination") && destination != null) {
            ApplicationContextProvider.openDestination(this, destination, "for on my way", featureContext);
            return true;
        }
        return super.shouldOverrideUri(uri);
    }
}
