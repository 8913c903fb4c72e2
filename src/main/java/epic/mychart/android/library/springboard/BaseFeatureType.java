/*
 * The library's features: each with its display name and its own screen where the library has one;
 * a feature without one is shown as the organization's web feature (WebFeatureActivity), or by
 * its component screen where a caller asks for one. The server offers a feature unless the login
 * answer lists it among the disabled features; the user may use it when the login answer grants its security point (the feature's name).
 */
package epic.mychart.android.library.springboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.AccountSettingsActivity;
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.healthreminders.HealthRemindersActivity;
import epic.mychart.android.library.location.activities.AppointmentArrivalSetupActivity;
import epic.mychart.android.library.onmyway.WebOnMyWayActivity;
import epic.mychart.android.library.preferences.PreferencesFragmentActivity;
import epic.mychart.android.library.scheduling.ScheduleStartActivity;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;
import epic.mychart.android.library.utilities.AppContextUtil;

public enum BaseFeatureType {
    ACCOUNT_SETTINGS(R.string.wp_feature_accountsettings, AccountSettingsActivity.class),
    ADD_FLOWSHEET_READINGS,
    APPOINTMENTS_LIST,
    APPOINTMENT_ARRIVAL_CHECKIN,
    APPOINTMENT_ARRIVAL_SETUP {
        /** The arrival setup screen, where the session's access allows it (else null). */
        @Override
        public Intent getComponentIntent(Context context, UserContext userContext) {
            return AppointmentArrivalSetupActivity.createIntent(context, userContext);
        }
    },
    APP_PREFERENCES(0, PreferencesFragmentActivity.class),
    ASK_QUESTION,
    ASK_QUESTIONNAIRE,
    BILLING_ACCOUNTS_LIST(R.string.wp_feature_billing),
    BILLING_AUTO_PAY_SIGNUP,
    BILLING_DETAILS,
    BILLING_PAYMENTS,
    CARE_TEAM_ACTIVITY,
    CHANGE_PASSWORD,
    COMMUNITY_MANAGE,
    CONTACT_VERIFICATION(R.string.wp_feature_contactverification),
    CONTINUING_CARE,
    COVID_STATUS,
    CUSTOM_MODE,
    DOCUMENT_CENTER,
    DOCUMENT_HUB,
    ECHECKIN,
    EDUCATION,
    EDUCATION_POINT,
    EMAIL_VERIFICATION(R.string.wp_feature_emailverification),
    EVISIT,
    EXTERNAL_PAYMENT_WINDOW,
    FAMILY_ACCESS(R.string.wp_feature_familyaccess),
    FDI_LINK_ACTIVITY,
    FINANCIAL_ASSISTANCE,
    FUTURE_APPOINTMENT,
    GENERIC_MO_JUMP,
    GET_BILLING_CUSTOMER_SERVICE,
    GET_CUSTOMER_SERVICE,
    GET_MEDICAL_ADVICE,
    HEALTH_REMINDERS_LIST(0, HealthRemindersActivity.class),
    HEALTH_SUMMARY,
    HISTORY_QUESTIONNAIRE,
    INSURANCE_LEGACY,
    LEGACY_GENERAL_QUESTIONNAIRE,
    LEGACY_GET_CUSTOMER_SERVICE,
    LEGACY_GET_MEDICAL_ADVICE,
    LEGACY_MESSAGE_DETAIL,
    LETTERS,
    LOGOUT,
    MEDICATIONS_LIST,
    MESSAGES_LIST,
    MESSAGE_DETAIL,
    MOBILE_ACCOUNT_SETTINGS {
        /** The compose account settings screen. */
        @Override
        public Intent getComponentIntent(Context context, UserContext userContext) {
            return AccountSettingsView.makeIntent(context);
        }
    },
    MOBILE_APP_REVIEW,
    MOBILE_VERIFICATION(R.string.wp_feature_mobileverification),
    MYCHART_NOW_HOME,
    NOTIFICATION_PREFERENCES,
    ONMYWAY(R.string.wp_feature_onmyway, WebOnMyWayActivity.class),
    OPEN_ATTACHMENT,
    PAPERLESS_STATEMENTS,
    PAST_APPOINTMENT,
    PATIENT_ESTIMATES,
    PATIENT_ESTIMATE_DETAILS,
    PERSONALIZE,
    PREGNANCY_HUB_ENROLL,
    PREMIUM_BILLING,
    PREVENTIVE_CARE,
    QUESTIONNAIRES,
    QUICKSCHEDULE,
    SCHEDULE_APPOINTMENT(R.string.wp_feature_schedule_appointment, ScheduleStartActivity.class),
    SCREENING,
    SHARE_EVERYWHERE,
    SHORTCUT_PERSONALIZATION,
    SYMPTOMCHECKER,
    TEST_APPOINTMENT_MONITORING,
    TEST_RESULTS_DETAIL,
    TEST_RESULTS_LIST,
    TIFF_ATTACHMENT,
    TODO,
    TODO_CHANGE,
    TODO_CHANGE_DETAIL,
    TODO_LINK_TASK,
    TRACK_MY_HEALTH(R.string.wp_feature_trackmyhealth, TrackMyHealthActivity.class),
    UNSUPPORTED,
    UPCOMING_ORDERS,
    WEB_SCHEDULE_APPOINTMENT;

    private final int nameResId;
    private final Class<? extends Activity> activityClass;

    BaseFeatureType() {
        this(0, null);
    }

    BaseFeatureType(int nameResId) {
        this(nameResId, null);
    }

    BaseFeatureType(int nameResId, Class<? extends Activity> activityClass) {
        this.nameResId = nameResId;
        this.activityClass = activityClass;
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }

    public boolean isServerSupported() {
        AuthenticateResponse user = AppContextUtil.getUser();
        return user != null && !user.getDisabledFeatures2().contains(name());
    }

    public boolean isSecurityEnabled() {
        AuthenticateResponse user = AppContextUtil.getUser();
        return user != null && user.hasSecurityPoint(name());
    }

    public boolean isFeatureEnabled() {
        return isServerSupported() && isSecurityEnabled();
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass != null ? activityClass : WebFeatureActivity.class;
    }

    /** A feature without its own screen is opened by getComponentIntent. */
    public boolean isComponentFeature() {
        return activityClass == null;
    }

    public Intent getComponentIntent(Context context, UserContext userContext) {
        return new Intent(context, WebFeatureActivity.class).putExtra(WebFeatureActivity.EXTRA_FEATURE, name());
    }

    /** The feature's component screen for the patient; the verification components are not part of this app, so the start gives no screen. */
    public Intent getComponentIntent(Context context, PatientContext patientContext) {
        return new Intent("epic.mychart.android.library.COMPONENT_" + name());
    }
}
