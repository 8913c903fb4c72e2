package epic.mychart.android.library.api.healthreminders;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.api.general.WPAccessResult;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;

/**
 * @deprecated Dependencies on these features should be removed.
 */
@Deprecated
public final class WPAPIHealthReminders {
    /**
     * Checks if displaying Health Reminders is permitted.
     *
     * @deprecated Dependencies on this feature should be removed.
     */
    @Deprecated
    public static WPAccessResult accessResultForHealthReminders() {
        // Checks run in order and stop at the first failure, so authentication outranks server
        // support and security.
        if (!ApplicationContextProvider.isAuthenticated()) {
            //User needs to be authenticated
            return WPAccessResult.NOT_AUTHENTICATED;
        }

        BaseFeatureType healthRemindersFeature = BaseFeatureType.HEALTH_REMINDERS_LIST;

        if (!healthRemindersFeature.isServerSupported()) {
            //Server does not support this feature
            return WPAccessResult.MISSING_SERVER_UPDATE;
        }

        if (!healthRemindersFeature.isSecurityEnabled()) {
            //Security for this feature must be enabled
            return WPAccessResult.MISSING_SECURITY;
        }

        // FEATURE_DEPRECATED is returned only after all other checks pass, so it still implies the
        // feature could be shown.
        if (AppContextUtil.isFeatureAvailable(AuthenticateResponse.Available2017Features.TODO)) {
            //Health Reminders are deprecated when the To Do feature is available
            return WPAccessResult.FEATURE_DEPRECATED;
        } else {
            return WPAccessResult.ACCESS_ALLOWED;
        }
    }

    /**
     * <p>Returns an Intent that will launch the Health Reminders screen.</p>
     *
     * @param launchingActivity The context used to build the intent
     * @return The Health Reminders intent or null if Health Reminders is not available
     *
     * @deprecated Dependencies on this feature should be removed.
     */
    @Deprecated
    public static Intent makeHealthRemindersIntent(Context launchingActivity) {
        // Both ACCESS_ALLOWED and FEATURE_DEPRECATED yield an intent; the access check may be
        // evaluated twice, once per comparison.
        if (accessResultForHealthReminders() != WPAccessResult.ACCESS_ALLOWED &&
                accessResultForHealthReminders() != WPAccessResult.FEATURE_DEPRECATED) {
            //we do not allow health reminders so don't return an intent
            return null;
        }

        //build the task intent
        return new Intent(launchingActivity, BaseFeatureType.HEALTH_REMINDERS_LIST.getActivityClass());
    }
}
