/*
 * A library feature that has no screen of its own: the organization's web feature of that name
 * (webapp/<feature>), with the query parameters of the deep link that opened it.
 */
package epic.mychart.android.library.springboard;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.JavaScriptWebViewActivity;

public class WebFeatureActivity extends JavaScriptWebViewActivity {
    public static final String EXTRA_FEATURE = "epic.mychart.android.library.springboard.WebFeatureActivity#EXTRA_FEATURE";

    public BaseFeatureType getFeature() {
        return BaseFeatureType.valueOf(getIntent().getStringExtra(EXTRA_FEATURE));
    }

    @Override
    public void parseIntent(Intent intent) {
        List<String> parameters = new ArrayList<>();
        Uri deepLink = intent.getData();
        if (deepLink != null) {
            for (String name : deepLink.getQueryParameterNames()) {
                parameters.add(name + "=" + deepLink.getQueryParameter(name));
            }
        }
        activityTitle = getFeature().getName(this);
        loadingContainer = findViewById(R.id.Loading_Container);
        loadWebApp(getFeature().name(), parameters, true);
    }
}
