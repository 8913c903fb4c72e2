package epic.mychart.android.library.api.healthsummary;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.ContextProvider;

import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;

/**
 * This class provides access to the Health Summary feature in your app.
 */
public final class WPAPIHealthSummary {

    /**
     * Checks if showing Health Summary in your app is permitted.
     * @return The security clearance result
     */
    @Deprecated
    public static WPAccessResult accessResultForHealthSummary() {
        // Check to make sure we're authenticated
        if (!ApplicationContextProvider.isAuthenticated()) {
            // Authentication is checked first, so the feature checks below only run for a
            // logged-in user.
            return WPAccessResult.NOT_AUTHENTICATED;
        }

        BaseFeatureType healthSummary = BaseFeatureType.HEALTH_SUMMARY;
        if (!healthSummary.isServerSupported()) {
            // Server does not support this feature
            return WPAccessResult.MISSING_SERVER_UPDATE;
        }

        if (!healthSummary.isSecurityEnabled()) {
            // Security for Health Summary not enabled
            return WPAccessResult.MISSING_SECURITY;
        }

        // Unlike Health Reminders, there is no deprecation check; passing server support and
        // security is enough.
        return WPAccessResult.ACCESS_ALLOWED;
    }

    /**
     * <p>Returns an Intent that will launch the Health Summary screen.</p>
     *
     * @param launchingActivity The context used to build the intent
     * @return The Health Summary intent or null if Health Summary is not available
     */
    @Deprecated
    public static Intent makeHealthSummaryIntent(Context launchingActivity) {
        Intent healthSummaryIntent;
        WPAccessResult accessResult = accessResultForHealthSummary();

        // Only ACCESS_ALLOWED produces an intent; every other result returns null.
        if (accessResult != WPAccessResult.ACCESS_ALLOWED) {
            // We don't allow health summary so don't return an intent
            return null;
        }

        // Build the task intent
        BaseFeatureType feature = BaseFeatureType.HEALTH_SUMMARY;
        // Component features are launched with an intent built from the current organization, user
        // and patient context; other features launch their activity class directly.
        if (feature.isComponentFeature()) {
            healthSummaryIntent = feature.getComponentIntent(launchingActivity, ContextProvider.get().getContext(
                    AppContextUtil.getOrganization(), AppContextUtil.getUser(),
                    AppContextUtil.getPatient()));
        } else {
            healthSummaryIntent = new Intent(launchingActivity, feature.getActivityClass());
        }

        return healthSummaryIntent;
    }
}
