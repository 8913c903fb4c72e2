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

/**
 * Each constant carries a name resource id and an optional screen class. The login answer from
 * AppContextUtil decides whether the feature is offered and allowed. The screen class decides
 * whether the feature opens its own activity or goes through getComponentIntent.
 */
public enum BaseFeatureType {
    ACCOUNT_SETTINGS(R.string.wp_feature_accountsettings, AccountSettingsActivity.class),
    ADD_FLOWSHEET_READINGS(R.string.wp_feature_addflowsheetreadings),
    APPOINTMENTS_LIST(R.string.wp_feature_appointmentslist),
    APPOINTMENT_ARRIVAL_CHECKIN(R.string.wp_feature_appointmentarrivalcheckin),
    /**
     * Built with no arguments, so it has no name resource and no screen class; it is a component
     * feature that opens through its own getComponentIntent.
     */
    APPOINTMENT_ARRIVAL_SETUP {
        /** The arrival setup screen, where the session's access allows it (else null). */
        @Override
        public Intent getComponentIntent(Context context, UserContext userContext) {
            return AppointmentArrivalSetupActivity.createIntent(context, userContext);
        }
    },
    /**
     * Has a screen class, but its name id is 0.
     */
    APP_PREFERENCES(0, PreferencesFragmentActivity.class),
    ASK_QUESTION(R.string.wp_feature_askquestion),
    ASK_QUESTIONNAIRE(R.string.wp_feature_askquestionnaire),
    BILLING_ACCOUNTS_LIST(R.string.wp_feature_billing),
    BILLING_AUTO_PAY_SIGNUP(R.string.wp_feature_billingautopaysignup),
    BILLING_DETAILS(R.string.wp_feature_billingdetails),
    BILLING_PAYMENTS(R.string.wp_feature_billingpayments),
    CARE_TEAM_ACTIVITY(R.string.wp_feature_careteamactivity),
    CHANGE_PASSWORD(R.string.wp_feature_changepassword),
    COMMUNITY_MANAGE(R.string.wp_feature_communitymanage),
    CONTACT_VERIFICATION(R.string.wp_feature_contactverification),
    CONTINUING_CARE(R.string.wp_feature_continuingcare),
    COVID_STATUS(R.string.wp_feature_covidstatus),
    CUSTOM_MODE(R.string.wp_feature_custommode),
    DOCUMENT_CENTER(R.string.wp_feature_documentcenter),
    DOCUMENT_HUB(R.string.wp_feature_documenthub),
    ECHECKIN(R.string.wp_feature_echeckin),
    EDUCATION(R.string.wp_feature_education),
    EDUCATION_POINT(R.string.wp_feature_educationpoint),
    EMAIL_VERIFICATION(R.string.wp_feature_emailverification),
    EVISIT(R.string.wp_feature_evisit),
    EXTERNAL_PAYMENT_WINDOW(R.string.wp_feature_externalpaymentwindow),
    FAMILY_ACCESS(R.string.wp_feature_familyaccess),
    FDI_LINK_ACTIVITY(R.string.wp_feature_fdilinkactivity),
    FINANCIAL_ASSISTANCE(R.string.wp_feature_financialassistance),
    FUTURE_APPOINTMENT(R.string.wp_feature_futureappointment),
    GENERIC_MO_JUMP(R.string.wp_feature_genericmojump),
    GET_BILLING_CUSTOMER_SERVICE(R.string.wp_feature_getbillingcustomerservice),
    GET_CUSTOMER_SERVICE(R.string.wp_feature_getcustomerservice),
    GET_MEDICAL_ADVICE(R.string.wp_feature_getmedicaladvice),
    HEALTH_REMINDERS_LIST(R.string.wp_feature_healthreminderslist, HealthRemindersActivity.class),
    HEALTH_SUMMARY(R.string.wp_feature_healthsummary),
    HISTORY_QUESTIONNAIRE(R.string.wp_feature_historyquestionnaire),
    INSURANCE_LEGACY(R.string.wp_feature_insurancelegacy),
    LEGACY_GENERAL_QUESTIONNAIRE(R.string.wp_feature_legacygeneralquestionnaire),
    LEGACY_GET_CUSTOMER_SERVICE(R.string.wp_feature_legacygetcustomerservice),
    LEGACY_GET_MEDICAL_ADVICE(R.string.wp_feature_legacygetmedicaladvice),
    LEGACY_MESSAGE_DETAIL(R.string.wp_feature_legacymessagedetail),
    LETTERS(R.string.wp_feature_letters),
    LOGOUT(R.string.wp_feature_logout),
    MEDICATIONS_LIST(R.string.wp_feature_medicationslist),
    MESSAGES_LIST(R.string.wp_feature_messageslist),
    MESSAGE_DETAIL(R.string.wp_feature_messagedetail),
    /**
     * Like APPOINTMENT_ARRIVAL_SETUP, it has no name resource or screen class, and it replaces
     * only the UserContext overload.
     */
    MOBILE_ACCOUNT_SETTINGS {
        /** The compose account settings screen. */
        @Override
        public Intent getComponentIntent(Context context, UserContext userContext) {
            return AccountSettingsView.makeIntent(context);
        }
    },
    MOBILE_APP_REVIEW(R.string.wp_feature_mobileappreview),
    MOBILE_VERIFICATION(R.string.wp_feature_mobileverification),
    MYCHART_NOW_HOME(R.string.wp_feature_mychartnowhome),
    NOTIFICATION_PREFERENCES(R.string.wp_feature_notificationpreferences),
    ONMYWAY(R.string.wp_feature_onmyway, WebOnMyWayActivity.class),
    OPEN_ATTACHMENT(R.string.wp_feature_openattachment),
    PAPERLESS_STATEMENTS(R.string.wp_feature_paperlessstatements),
    PAST_APPOINTMENT(R.string.wp_feature_pastappointment),
    PATIENT_ESTIMATES(R.string.wp_feature_patientestimates),
    PATIENT_ESTIMATE_DETAILS(R.string.wp_feature_patientestimatedetails),
    PERSONALIZE(R.string.wp_feature_personalize),
    PREGNANCY_HUB_ENROLL(R.string.wp_feature_pregnancyhubenroll),
    PREMIUM_BILLING(R.string.wp_feature_premiumbilling),
    PREVENTIVE_CARE(R.string.wp_feature_preventivecare),
    QUESTIONNAIRES(R.string.wp_feature_questionnaires),
    QUICKSCHEDULE(R.string.wp_feature_quickschedule),
    SCHEDULE_APPOINTMENT(R.string.wp_feature_schedule_appointment, ScheduleStartActivity.class),
    SCREENING(R.string.wp_feature_screening),
    SHARE_EVERYWHERE(R.string.wp_feature_shareeverywhere),
    SHORTCUT_PERSONALIZATION(R.string.wp_feature_shortcutpersonalization),
    SYMPTOMCHECKER(R.string.wp_feature_symptomchecker),
    TEST_APPOINTMENT_MONITORING(R.string.wp_feature_testappointmentmonitoring),
    TEST_RESULTS_DETAIL(R.string.wp_feature_testresultsdetail),
    TEST_RESULTS_LIST(R.string.wp_feature_testresultslist),
    TIFF_ATTACHMENT(R.string.wp_feature_tiffattachment),
    TODO(R.string.wp_feature_todo),
    TODO_CHANGE(R.string.wp_feature_todochange),
    TODO_CHANGE_DETAIL(R.string.wp_feature_todochangedetail),
    TODO_LINK_TASK(R.string.wp_feature_todolinktask),
    TRACK_MY_HEALTH(R.string.wp_feature_trackmyhealth, TrackMyHealthActivity.class),
    /**
     * Has no name resource and no screen class, so it uses the default component intent to
     * WebFeatureActivity.
     */
    UNSUPPORTED,
    UPCOMING_ORDERS(R.string.wp_feature_upcomingorders),
    WEB_SCHEDULE_APPOINTMENT(R.string.wp_feature_webscheduleappointment);

    /**
     * Holds 0 for constants built without a name id.
     */
    private final int nameResId;
    /**
     * Null for most constants; both getActivityClass and isComponentFeature depend on whether it
     * is null.
     */
    private final Class<? extends Activity> activityClass;

    BaseFeatureType() {
        // Chains to the full constructor with 0 and null.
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
        // With no logged-in user the feature counts as unsupported. Otherwise it is supported
        // unless the disabled list holds the constant's name, for example "SCHEDULE_APPOINTMENT".
        return user != null && !user.getDisabledFeatures2().contains(name());
    }

    public boolean isSecurityEnabled() {
        AuthenticateResponse user = AppContextUtil.getUser();
        // Also false with no user, and the constant's name is the security point looked up.
        return user != null && user.hasSecurityPoint(name());
    }

    public boolean isFeatureEnabled() {
        // Each check reads the current user on its own, and the result is true only when both
        // pass.
        return isServerSupported() && isSecurityEnabled();
    }

    public Class<? extends Activity> getActivityClass() {
        // Constants with no screen class fall back to WebFeatureActivity, the same screen the
        // default component intent opens.
        return activityClass != null ? activityClass : WebFeatureActivity.class;
    }

    /** A feature without its own screen is opened by getComponentIntent. */
    public boolean isComponentFeature() {
        return activityClass == null;
    }

    /**
     * The default for constants that do not override it is an explicit intent to
     * WebFeatureActivity carrying the constant's name as the feature extra, for example "LETTERS".
     */
    public Intent getComponentIntent(Context context, UserContext userContext) {
        return new Intent(context, WebFeatureActivity.class).putExtra(WebFeatureActivity.EXTRA_FEATURE, name());
    }

    /** The feature's component screen for the patient; the verification components are not part of this app, so the start gives no screen. */
    public Intent getComponentIntent(Context context, PatientContext patientContext) {
        // No constant overrides this overload, so every feature builds an intent with no target
        // class. Its action is the prefix plus the constant's name, for example ending in
        // COMPONENT_EMAIL_VERIFICATION, and the system resolves it by that action.
        return new Intent("epic.mychart.android.library.COMPONENT_" + name());
    }
}
