/*
 * Opens a deep link (epichttp://feature?query, started by Android for the link): in a signed-in
 * session the feature it names (MyChartActivityIdentifiers) on its own screen or as the web
 * feature, where the session may use it; before login the link waits for the next login, which
 * hands it to the host. The extra under which the library's home screen receives a deep link.
 */
package epic.mychart.android.library.springboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import epic.mychart.android.library.general.DeepLinkExecutor;
import epic.mychart.android.library.general.DeepLinkIntents;
import epic.mychart.android.library.general.DeepLinkUtil;
import epic.mychart.android.library.general.MyChartActivityIdentifiers;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;

public class DeepLinkHomeActivity extends AppCompatActivity {
    public static final String EXTRA_DEEP_LINK = "epic.mychart.android.library.springboard.DeepLinkHomeActivity#EXTRA_DEEP_LINK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeepLinkIntents deepLink = new DeepLinkIntents(getIntent().getData());
        if (!ApplicationContextProvider.isAuthenticated()) {
            DeepLinkExecutor.pendingDeepLink = deepLink;
        } else {
            Intent intent = makeFeatureIntent(this, deepLink);
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    /** The intent of the feature the link names; null when the session may not use it. */
    public static Intent makeFeatureIntent(Context context, DeepLinkIntents deepLink) {
        BaseFeatureType feature = MyChartActivityIdentifiers.getEnum(DeepLinkUtil.Companion.getFeaturePath(deepLink)).getBaseFeature();
        if (!feature.isFeatureEnabled()) {
            return null;
        }
        Intent intent = feature.isComponentFeature()
                ? feature.getComponentIntent(context, AppContextUtil.getCurrentContext())
                : new Intent(context, feature.getActivityClass());
        return intent == null ? null : intent.setData(deepLink.getUri());
    }
}
