/*
 * The library's features, each with its display name (and the activity that opens it, where one
 * does).
 */
package epic.mychart.android.library.springboard;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

import epic.mychart.android.library.R;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;
import epic.mychart.android.library.utilities.AppContextUtil;

public enum BaseFeatureType {
    ONMYWAY(R.string.wp_feature_onmyway),
    SCHEDULE_APPOINTMENT(R.string.wp_feature_schedule_appointment),
    ACCOUNT_SETTINGS(R.string.wp_feature_accountsettings),
    FAMILY_ACCESS(R.string.wp_feature_familyaccess),
    CONTACT_VERIFICATION(R.string.wp_feature_contactverification),
    EMAIL_VERIFICATION(R.string.wp_feature_emailverification),
    MOBILE_VERIFICATION(R.string.wp_feature_mobileverification),
    TRACK_MY_HEALTH(R.string.wp_feature_trackmyhealth, TrackMyHealthActivity.class);

    private final int nameResId;
    private final Class<?> activityClass;

    BaseFeatureType(int nameResId) {
        this(nameResId, null);
    }

    BaseFeatureType(int nameResId, Class<?> activityClass) {
        this.nameResId = nameResId;
        this.activityClass = activityClass;
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }

    /** The session's portal offers the feature. */
    public boolean isFeatureEnabled() {
        return AppContextUtil.isFeatureSupported(name());
    }

    /** The feature's component screen for the patient; the verification components are not part of this app, so the start gives no screen. */
    public Intent getComponentIntent(Context context, PatientContext patientContext) {
        return new Intent("epic.mychart.android.library.COMPONENT_" + name());
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }
}
