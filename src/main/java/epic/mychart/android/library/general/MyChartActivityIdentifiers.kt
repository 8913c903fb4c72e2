/*
 * Maps deep-link feature strings onto enum constants; each constant can turn a deep link into a
 * WPAPIActivityIdentifier and names the BaseFeatureType to use for it. A caller first resolves a
 * string with getEnum or findByFeatureString. That lookup scans every constant's strings in
 * declaration order and falls back to UNSUPPORTED. The caller then passes the DeepLinkIntents to
 * getApiActivity, which reads its parameters, and calls getBaseFeature for the feature type. A
 * missing parameter usually becomes an empty string, though a few builders return Undefined or
 * pass null instead. Some getBaseFeature bodies check feature availability through AppContextUtil
 * at call time, so their answer follows the current context.
 */
package epic.mychart.android.library.general

import android.net.Uri
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import com.brivitra.patientengagement.core.session.SupportedFeature
import epic.mychart.android.library.api.general.WPAPIActivityIdentifier
import epic.mychart.android.library.api.general.WPAppointmentSelfArrivalMechanism
import epic.mychart.android.library.springboard.BaseFeatureType
import epic.mychart.android.library.utilities.AppContextUtil
import epic.mychart.android.library.utilities.DateUtil
import epic.mychart.android.library.utilities.StringUtil
import java.util.Locale

/**
 * values holds every feature string that resolves to a constant. Its order matters because
 * getFeatureString returns only the first entry. A constant listing two strings therefore answers
 * lookups for both, but reports only the first.
 */
enum class MyChartActivityIdentifiers(vararg val values: String) {
    /**
     * UNSUPPORTED is the only constant declared with no strings. The lookup loop can never match
     * it, so it is reached only as the fallback at the end of findByFeatureString, and
     * getFeatureString returns null for it.
     */
    UNSUPPORTED() {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.UNSUPPORTED
        }
    },
    /**
     * GENERIC_MO_JUMP is also the base feature of CLAIMS, INSURANCE_COVERAGE_DETAILS and
     * SHARING_HUB. For these four constants, only the identifier from getApiActivity tells them
     * apart.
     */
    ACCOUNT_DEACTIVATION(DeepLinkFeatureIdentifier.ACCOUNT_DEACTIVATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.AccountDeactivation()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GENERIC_MO_JUMP
        }
    },
    /**
     * Only the first account-settings string lands here. ACCOUNT_SETTINGS2 and ACCOUNT_SETTINGS3
     * resolve to MOBILE_ACCOUNT_SETTINGS, which has a different base feature and no API
     * identifier.
     */
    ACCOUNT_SETTINGS(DeepLinkFeatureIdentifier.ACCOUNT_SETTINGS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.AccountSettings()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.ACCOUNT_SETTINGS
        }
    },
    /**
     * Both strings resolve here, but getFeatureString reports ADD_FLOWSHEET_READINGS, the first
     * one listed.
     */
    ADD_FLOWSHEET_READINGS(
        DeepLinkFeatureIdentifier.ADD_FLOWSHEET_READINGS.featureString,
        DeepLinkFeatureIdentifier.ADD_FLOWSHEET_READINGS2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // A link without an id parameter still yields an AddFlowsheetReadings identifier,
            // built with an empty id rather than Undefined.
            val epicId = params["id"] ?: ""
            return WPAPIActivityIdentifier.AddFlowsheetReadings(epicId)
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.ADD_FLOWSHEET_READINGS
        }
    },
    /**
     * Allergies, HEALTH_ISSUES, HEALTH_SUMMARY and IMMUNIZATIONS all return
     * BaseFeatureType.HEALTH_SUMMARY. Changing that base feature here affects only this constant,
     * not the other three.
     */
    ALLERGIES(
        DeepLinkFeatureIdentifier.ALLERGIES.featureString,
        DeepLinkFeatureIdentifier.ALLERGIES2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Allergies()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.HEALTH_SUMMARY
        }
    },
    APPOINTMENT_ARRIVAL_CHECKIN(DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_CHECKIN.featureString) {
        // Checks run in order: patient index, start time, csn, then patient lookup. The first
        // failure returns Undefined, so AppContextUtil.getPatientAccess is called only once every
        // parameter has been read successfully. The self-arrival mechanism is derived last, from
        // the two flags.
        fun buildArrivalCheckIn(params: Map<String, String>): WPAPIActivityIdentifier {
            // A missing or non-numeric index becomes -1, and the check below turns that into
            // Undefined.
            val patientIndex = params["patientIndex"]?.toIntOrNull() ?: -1
            // String?.toBoolean is true only for a non-null value equal to "true" ignoring case.
            // So "TRUE" gives true, while "1", "yes" or a missing parameter give false.
            val isInitiatedWithBeacons = params["isInitiatedWithBeacons"].toBoolean()
            val isUserInitiated = params["isUserInitiated"].toBoolean()
            // This check runs before any parsing or lookup. A link that lacks patientIndex
            // therefore returns Undefined without touching the date or the patient list.
            if (patientIndex == -1) {
                return WPAPIActivityIdentifier.Undefined()
            }
            // Uri.decode turns percent escapes such as %3A back into characters before the ISO
            // 8601 parse. A null result from parseDate ends the build with Undefined.
            val startTime = DateUtil.parseDate(
                Uri.decode(params["startTime"]),
                DateUtil.DateFormatType.ISO_8601
            )
                ?: return WPAPIActivityIdentifier.Undefined()
            // Unlike most constants here, a missing csn is not replaced by an empty string. It
            // makes the whole result Undefined.
            val appointmentCsn = params["csn"] ?: return WPAPIActivityIdentifier.Undefined()

            // gather some extra info required for the api activity identifier
            val patient = AppContextUtil.getPatientAccess(patientIndex)
                ?: return WPAPIActivityIdentifier.Undefined()

            // determine self checkin mechanism
            val mechanism = if (isInitiatedWithBeacons) {
                // Beacons win over user initiation. With isInitiatedWithBeacons=true and
                // isUserInitiated=true, the mechanism is BLUETOOTH_BEACONS.
                WPAppointmentSelfArrivalMechanism.BLUETOOTH_BEACONS
            } else if (isUserInitiated) {
                WPAppointmentSelfArrivalMechanism.USER_INITIATED
            } else {
                // Reached when neither flag is exactly "true", which includes both being absent.
                // Such links are recorded as geolocation arrivals.
                WPAppointmentSelfArrivalMechanism.GEOLOCATION
            }
            // startTime is non-null here because the elvis return above already handled a failed
            // parse.
            return WPAPIActivityIdentifier.AppointmentArrivalCheckIn(
                csn = appointmentCsn,
                person = patient,
                appointmentTime = startTime,
                selfArrivalMechanism = mechanism
            )
        }

        // Passes the parameter map straight to the builder, which does all validation and returns
        // Undefined on any gap.
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return buildArrivalCheckIn(deepLink.getParameters())
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.APPOINTMENT_ARRIVAL_CHECKIN
        }
    },
    APPOINTMENT_ARRIVAL_SETUP(DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_SETUP.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.AppointmentArrivalSetup()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.APPOINTMENT_ARRIVAL_SETUP
        }
    },
    /**
     * Both the appointments and the visits strings open the same list. getFeatureString returns
     * the APPOINTMENTS string.
     */
    APPOINTMENT_LIST(
        DeepLinkFeatureIdentifier.APPOINTMENTS.featureString,
        DeepLinkFeatureIdentifier.VISITS.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.AppointmentList()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.APPOINTMENTS_LIST
        }
    },
    /**
     * No API identifier is built for this link. Only getBaseFeature gives this constant a distinct
     * value.
     */
    APP_PREFERENCES(DeepLinkFeatureIdentifier.APP_PREFERENCES.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.APP_PREFERENCES
        }
    },
    ASK_QUESTION(DeepLinkFeatureIdentifier.ASK_QUESTION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.AskAQuestion()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.ASK_QUESTION
        }
    },
    /**
     * Both questionnaire strings land here and produce Undefined from getApiActivity. Only the
     * ASK_QUESTIONNAIRE base feature distinguishes the constant.
     */
    ASK_QUESTIONNAIRE(
        DeepLinkFeatureIdentifier.ASK_QUESTIONNAIRE.featureString,
        DeepLinkFeatureIdentifier.ASK_QUESTIONNAIRE2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.ASK_QUESTIONNAIRE
        }
    },
    /**
     * Reads the account from the "ID" parameter and the "context" parameter. Either one missing is
     * passed on as an empty string rather than failing.
     */
    BILLING_AUTO_PAY_SIGNUP(DeepLinkFeatureIdentifier.BILLING_AUTO_PAY.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            val accountId = params["ID"] ?: ""
            val context = params["context"] ?: ""
            return WPAPIActivityIdentifier.BillingAutoPay(accountId, context)
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.BILLING_AUTO_PAY_SIGNUP
        }
    },
    BILLING_CUSTOMER_SERVICE(DeepLinkFeatureIdentifier.BILLING_CUSTOMER_SERVICE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // This reads the parameter named "account", whereas the auto-pay and payment constants
            // read "ID".
            val accountId = params["account"] ?: ""
            // A missing context becomes an empty string, as with the other billing constants.
            val context = params["context"] ?: ""
            return WPAPIActivityIdentifier.BillingCustomerService(accountId, context)
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GET_BILLING_CUSTOMER_SERVICE
        }
    },
    /**
     * Produces no API identifier; only the BILLING_DETAILS base feature identifies this link.
     */
    BILLING_DETAILS(DeepLinkFeatureIdentifier.BILLING_DETAILS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.BILLING_DETAILS
        }
    },
    /**
     * Uses the same parameter names and empty-string defaults as BILLING_AUTO_PAY_SIGNUP, but
     * builds a BillingPayment identifier.
     */
    BILLING_PAYMENT(DeepLinkFeatureIdentifier.BILLING_PAYMENTS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            val accountId = params["ID"] ?: ""
            val context = params["context"] ?: ""
            return WPAPIActivityIdentifier.BillingPayment(accountId, context)
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.BILLING_PAYMENTS
        }
    },
    /**
     * Both billing strings open the billing summary, whose base feature is the accounts list.
     */
    BILLING_SUMMARY(
        DeepLinkFeatureIdentifier.BILLING.featureString,
        DeepLinkFeatureIdentifier.BILLING2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.BillingSummary()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.BILLING_ACCOUNTS_LIST
        }
    },
    /**
     * Both care-team strings resolve here and carry no parameters into the identifier.
     */
    CARE_TEAM(
        DeepLinkFeatureIdentifier.CARE_TEAM.featureString,
        DeepLinkFeatureIdentifier.CARE_TEAM2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.CareTeam()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.CARE_TEAM_ACTIVITY
        }
    },
    CHANGE_PASSWORD(DeepLinkFeatureIdentifier.CHANGE_PASSWORD.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.ChangePassword()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.CHANGE_PASSWORD
        }
    },
    CHANGE_SHORTCUTS(DeepLinkFeatureIdentifier.SHORTCUT_PERSONALIZATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.ChangeShortcuts()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.SHORTCUT_PERSONALIZATION
        }
    },
    CLAIMS(DeepLinkFeatureIdentifier.CLAIMS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Claims()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GENERIC_MO_JUMP
        }
    },
    /**
     * All three strings, including the linked-account one, produce the same LinkMyAccounts
     * identifier. The identifier is built without parameters, so the three cannot be told apart
     * after lookup.
     */
    COMMUNITY_MANAGE(
        DeepLinkFeatureIdentifier.COMMUNITY_MANAGE.featureString,
        DeepLinkFeatureIdentifier.COMMUNITY_MANAGE2.featureString,
        DeepLinkFeatureIdentifier.COMMUNITY_MANAGE_LINKED.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.LinkMyAccounts()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.COMMUNITY_MANAGE
        }
    },
    CONTACT_VERIFICATION(DeepLinkFeatureIdentifier.CONTACT_VERIFICATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.ContactVerification()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.CONTACT_VERIFICATION
        }
    },
    CONTINUING_CARE(DeepLinkFeatureIdentifier.CONTINUING_CARE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // The nowEncounterCSN parameter feeds encounterCsn. A link without it still builds
            // ContinuingCare with an empty csn.
            val nowEncounterCsn = params["nowEncounterCSN"] ?: ""
            return WPAPIActivityIdentifier.ContinuingCare(
                encounterCsn = nowEncounterCsn
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.CONTINUING_CARE
        }
    },
    COVID_STATUS(DeepLinkFeatureIdentifier.COVID_STATUS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.CovidStatus()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.COVID_STATUS
        }
    },
    CUSTOMER_SERVICE(DeepLinkFeatureIdentifier.CUSTOMER_SERVICE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.CustomerService()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GET_CUSTOMER_SERVICE
        }
    },
    /**
     * Produces no API identifier; only the CUSTOM_MODE base feature identifies this link.
     */
    CUSTOM_MODE(DeepLinkFeatureIdentifier.CUSTOM_MODE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.CUSTOM_MODE
        }
    },
    /**
     * Maps to the TEST_APPOINTMENT_MONITORING base feature and builds no API identifier.
     */
    DEBUG_APPOINTMENT_MONITORING(DeepLinkFeatureIdentifier.DEBUG_APPOINTMENT_MONITORING.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TEST_APPOINTMENT_MONITORING
        }
    },
    DOCUMENT_CENTER(DeepLinkFeatureIdentifier.DOCUMENT_CENTER.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.MyDocuments()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.DOCUMENT_CENTER
        }
    },
    DOCUMENT_HUB(DeepLinkFeatureIdentifier.DOCUMENT_HUB.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.DocumentHub()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.DOCUMENT_HUB
        }
    },
    ECHECKIN(DeepLinkFeatureIdentifier.ECHECKIN.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()

            val csn = params["csn"] ?: ""

            // Unlike FUTURE_APPOINTMENT_DETAILS, the csn is not checked for being numeric; only
            // this flag decides. So csn=abc with no flag gives isCsnEncrypted=false.
            val isCsnEncrypted = params["isCsnEncrypted"].toBoolean()

            return WPAPIActivityIdentifier.EcheckIn(
                csn = csn,
                isCsnEncrypted = isCsnEncrypted
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.ECHECKIN
        }
    },
    Education(DeepLinkFeatureIdentifier.EDUCATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Education()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.EDUCATION
        }
    },
    EDUCATION_POINT(DeepLinkFeatureIdentifier.EDUCATION_POINT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // The ltk parameters are renamed to task fields: ltkID becomes taskId and ltkInstant
            // becomes taskInstant. Every missing value becomes an empty string.
            val iedId = params["iedID"] ?: ""
            val ltkId = params["ltkID"] ?: ""
            val ltkInstant = params["ltkInstant"] ?: ""
            val taskTitle = params["taskTitle"] ?: ""
            return WPAPIActivityIdentifier.EducationPoint(
                iedId = iedId,
                taskId = ltkId,
                taskInstant = ltkInstant,
                taskTitle = taskTitle
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.EDUCATION_POINT
        }
    },
    EMAIL_VERIFICATION(DeepLinkFeatureIdentifier.EMAIL_VERIFICATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.EmailVerification()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.EMAIL_VERIFICATION
        }
    },
    /**
     * Four strings route to one constant, and the identifier is built without parameters.
     * getFeatureString reports EVISIT.
     */
    E_VISIT(
        DeepLinkFeatureIdentifier.EVISIT.featureString,
        DeepLinkFeatureIdentifier.EVISIT2.featureString,
        DeepLinkFeatureIdentifier.EVISIT3.featureString,
        DeepLinkFeatureIdentifier.EVISIT4.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Evisit()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.EVISIT
        }
    },
    FAMILY_ACCESS(
        DeepLinkFeatureIdentifier.FAMILY_ACCESS.featureString,
        DeepLinkFeatureIdentifier.FAMILY_ACCESS2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.FamilyAccess()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.FAMILY_ACCESS
        }
    },
    /**
     * All three FDI strings resolve here. getApiActivity returns Undefined, so only
     * FDI_LINK_ACTIVITY describes the destination.
     */
    FDI(
        DeepLinkFeatureIdentifier.FDI.featureString,
        DeepLinkFeatureIdentifier.FDI2.featureString,
        DeepLinkFeatureIdentifier.FDI3.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.FDI_LINK_ACTIVITY
        }
    },
    /**
     * Both financial-assistance strings share one constant and one parameterless identifier.
     */
    FINANCIAL_ASSISTANCE(
        DeepLinkFeatureIdentifier.FINANCIAL_ASSISTANCE.featureString,
        DeepLinkFeatureIdentifier.FINANCIAL_ASSISTANCE2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.FinancialAssistance()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.FINANCIAL_ASSISTANCE
        }
    },
    FUTURE_APPOINTMENT_DETAILS(DeepLinkFeatureIdentifier.FUTURE_APPOINTMENT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // An ecsn parameter is preferred over csn. For example, ecsn=abc with csn=123 gives
            // csn "abc", encrypted; csn=123 alone gives "123", not encrypted; neither gives "",
            // encrypted.
            val ecsn = params["ecsn"]
            val csn = ecsn ?: params["csn"] ?: ""
            // a non-numeric CSN is treated as encrypted
            val isEncrypted = ecsn != null || csn.toLongOrNull() == null
            return WPAPIActivityIdentifier.FutureAppointmentDetails(
                csn = csn,
                isCsnEncrypted = isEncrypted
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.FUTURE_APPOINTMENT
        }
    },
    /**
     * Shares the HEALTH_SUMMARY base feature with ALLERGIES, IMMUNIZATIONS and HEALTH_SUMMARY,
     * while building its own HealthIssues identifier.
     */
    HEALTH_ISSUES(
        DeepLinkFeatureIdentifier.HEALTH_ISSUES.featureString,
        DeepLinkFeatureIdentifier.HEALTH_ISSUES2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.HealthIssues()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.HEALTH_SUMMARY
        }
    },
    HEALTH_SUMMARY(
        DeepLinkFeatureIdentifier.HEALTH_SUMMARY.featureString,
        DeepLinkFeatureIdentifier.HEALTH_SUMMARY2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.HealthSummary()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.HEALTH_SUMMARY
        }
    },
    /**
     * getApiActivity gives Undefined. The destination comes entirely from the runtime choice made
     * in getBaseFeature.
     */
    HEALTH_REMINDERS(DeepLinkFeatureIdentifier.HEALTH_REMINDERS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            // Branches are tested top to bottom, and the preventive-care check comes first. When
            // LAUNCH_PREVENTIVE_CARE_FOR_HEALTH_MAINT is available, the result is PREVENTIVE_CARE
            // even if HOME_PAGE is missing.
            return when {
                AppContextUtil.getCurrentContext().isFeatureAvailable(SupportedFeature.LAUNCH_PREVENTIVE_CARE_FOR_HEALTH_MAINT) -> BaseFeatureType.PREVENTIVE_CARE
                !AppContextUtil.getCurrentContext().isFeatureAvailable(SupportedFeature.HOME_PAGE) -> TODO.getBaseFeature()
                else -> BaseFeatureType.HEALTH_REMINDERS_LIST
            }
        }
    },
    HISTORY_QUESTIONNAIRE(DeepLinkFeatureIdentifier.HISTORY_QNR.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.HistoryQuestionnaire()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.HISTORY_QUESTIONNAIRE
        }
    },
    /**
     * Shares the HEALTH_SUMMARY base feature with the other health-summary constants.
     */
    IMMUNIZATIONS(
        DeepLinkFeatureIdentifier.IMMUNIZATIONS.featureString,
        DeepLinkFeatureIdentifier.IMMUNIZATIONS2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Immunizations()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.HEALTH_SUMMARY
        }
    },
    /**
     * Insurance cards use the INSURANCE_LEGACY base feature, while INSURANCE_COVERAGE_DETAILS uses
     * GENERIC_MO_JUMP.
     */
    INSURANCE_CARDS(DeepLinkFeatureIdentifier.INSURANCE_CARDS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.InsuranceCard()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.INSURANCE_LEGACY
        }
    },
    INSURANCE_COVERAGE_DETAILS(DeepLinkFeatureIdentifier.INSURANCE_COVERAGE_DETAILS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.InsuranceCoverageDetails()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GENERIC_MO_JUMP
        }
    },
    /**
     * Like the other LEGACY_ constants below, this returns Undefined from getApiActivity and is
     * identified only by its legacy base feature.
     */
    LEGACY_GENERAL_QUESTIONNAIRE(DeepLinkFeatureIdentifier.LEGACY_GENERAL_QNR.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.LEGACY_GENERAL_QUESTIONNAIRE
        }
    },
    LEGACY_GET_MEDICAL_ADVICE(DeepLinkFeatureIdentifier.LEGACY_MEDICAL_ADVICE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.LEGACY_GET_MEDICAL_ADVICE
        }
    },
    LEGACY_MESSAGE_DETAIL(DeepLinkFeatureIdentifier.LEGACY_MESSAGE_DETAILS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.LEGACY_MESSAGE_DETAIL
        }
    },
    LEGACY_SEND_CUSTOMER_SERVICE_MESSAGE(DeepLinkFeatureIdentifier.LEGACY_CUSTOMER_SERVICE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.LEGACY_GET_CUSTOMER_SERVICE
        }
    },
    LETTERS(DeepLinkFeatureIdentifier.LETTERS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Letters()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.LETTERS
        }
    },
    LOGOUT(DeepLinkFeatureIdentifier.LOGOUT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.LOGOUT
        }
    },
    /**
     * The education-question string also resolves here, so it opens medical advice rather than any
     * education constant.
     */
    MEDICAL_ADVICE(
        DeepLinkFeatureIdentifier.MEDICAL_ADVICE.featureString,
        DeepLinkFeatureIdentifier.EDUCATION_QUESTION.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.MedicalAdvice()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GET_MEDICAL_ADVICE
        }
    },
    MEDICATIONS(
        DeepLinkFeatureIdentifier.MEDICATIONS.featureString,
        DeepLinkFeatureIdentifier.MEDICATIONS2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Medications()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MEDICATIONS_LIST
        }
    },
    MESSAGES(
        DeepLinkFeatureIdentifier.MESSAGES.featureString,
        DeepLinkFeatureIdentifier.MESSAGES2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Messages()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MESSAGES_LIST
        }
    },
    /**
     * The conversation-details string shares this constant with the two message-details strings.
     * All three build the same MessageDetails identifier.
     */
    MESSAGE_DETAIL(
        DeepLinkFeatureIdentifier.MESSAGE_DETAILS.featureString,
        DeepLinkFeatureIdentifier.MESSAGE_DETAILS2.featureString,
        DeepLinkFeatureIdentifier.CONVERSATION_DETAILS.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // id is preferred over mid. For example, id=5 and mid=7 gives messageId "5"; mid=7
            // alone gives "7"; neither gives an empty id.
            return WPAPIActivityIdentifier.MessageDetails(
                messageId = params["id"] ?: params["mid"] ?: ""
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MESSAGE_DETAIL
        }
    },
    /**
     * Receives the second and third account-settings strings, separate from ACCOUNT_SETTINGS. It
     * builds no API identifier.
     */
    MOBILE_ACCOUNT_SETTINGS(
        DeepLinkFeatureIdentifier.ACCOUNT_SETTINGS2.featureString,
        DeepLinkFeatureIdentifier.ACCOUNT_SETTINGS3.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MOBILE_ACCOUNT_SETTINGS
        }
    },
    /**
     * Produces no API identifier; only the MOBILE_APP_REVIEW base feature identifies this link.
     */
    MOBILE_APP_REVIEW(DeepLinkFeatureIdentifier.MOBILE_APP_REVIEW.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MOBILE_APP_REVIEW
        }
    },
    MOBILE_PERSONALIZE(DeepLinkFeatureIdentifier.PERSONALIZE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Personalize()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PERSONALIZE
        }
    },
    MOBILE_VERIFICATION(DeepLinkFeatureIdentifier.MOBILE_VERIFICATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.MobileVerification()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MOBILE_VERIFICATION
        }
    },
    /**
     * Both home strings resolve here and build a parameterless identifier.
     */
    MYCHART_NOW_HOME(
        DeepLinkFeatureIdentifier.MYCHART_NOW_HOME.featureString,
        DeepLinkFeatureIdentifier.MYCHART_NOW_HOME2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.MyChartNowHome()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.MYCHART_NOW_HOME
        }
    },
    NATIVE_EXTERNAL_PAYMENTS(DeepLinkFeatureIdentifier.NATIVE_EXTERNAL_PAYMENT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            deepLink.getParameters()
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.EXTERNAL_PAYMENT_WINDOW
        }
    },
    /**
     * Produces no API identifier; only the NOTIFICATION_PREFERENCES base feature identifies this
     * link.
     */
    NOTIFICATION_PREFERENCES(DeepLinkFeatureIdentifier.NOTIFICATION_PREFERENCES.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.NOTIFICATION_PREFERENCES
        }
    },
    ONDEMANDTELEHEALTH(
        DeepLinkFeatureIdentifier.ON_DEMAND_TELEHEALTH.featureString,
        DeepLinkFeatureIdentifier.ON_DEMAND_TELEHEALTH2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // rfvId wins over selRfvId. Unlike most builders here, no empty-string default is
            // applied, so a link with neither passes null as reasonForVisitId.
            return WPAPIActivityIdentifier.OnDemandVideoVisit(
                reasonForVisitId = params["rfvId"] ?: params["selRfvId"]
            )
        }

        // The on-demand video link is routed under the QUICKSCHEDULE base feature.
        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.QUICKSCHEDULE
        }
    },
    ONMYWAY(
        DeepLinkFeatureIdentifier.ON_MY_WAY.featureString,
        DeepLinkFeatureIdentifier.ON_MY_WAY2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.OnMyWay()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.ONMYWAY
        }
    },
    OPEN_ATTACHMENT(DeepLinkFeatureIdentifier.OPEN_ATTACHMENT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // The org parameter feeds orgId. Missing values become empty strings, the same as in
            // TIFF_ATTACHMENT.
            return WPAPIActivityIdentifier.OpenAttachment(
                dcsId = params["dcsId"] ?: "",
                dcsExt = params["dcsExt"] ?: "",
                orgId = params["org"] ?: ""
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.OPEN_ATTACHMENT
        }
    },
    /**
     * Both paperless strings map to the PAPERLESS_STATEMENTS base feature.
     */
    PAPERLESS_BILLING(
        DeepLinkFeatureIdentifier.PAPERLESS_BILLING.featureString,
        DeepLinkFeatureIdentifier.PAPERLESS_BILLING2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.PaperlessBilling()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PAPERLESS_STATEMENTS
        }
    },
    /**
     * Six strings, including the notes and admission ones, all route here. Whether notes or the
     * after-visit summary is built depends on the path and the submode parameter, not on which
     * string matched.
     */
    PAST_APPOINTMENT(
        DeepLinkFeatureIdentifier.PAST_APPOINTMENT.featureString,
        DeepLinkFeatureIdentifier.PAST_APPOINTMENT2.featureString,
        DeepLinkFeatureIdentifier.PAST_APPOINTMENT3.featureString,
        DeepLinkFeatureIdentifier.PAST_APPOINTMENT_NOTES.featureString,
        DeepLinkFeatureIdentifier.PAST_ADMISSION.featureString,
        DeepLinkFeatureIdentifier.PAST_ADMISSION_NOTES.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // The feature path is read from the deep link itself, separately from the parameter
            // map.
            val path = DeepLinkUtil.Companion.getFeaturePath(deepLink)
            // Both comparisons are case-sensitive. path "visitsummary/notes" or submode=notes
            // selects notes, but submode=Notes falls through to AppointmentAVS. A missing submode
            // compares as unequal rather than throwing.
            val isNotesDeepLink = path.equals("visitsummary/notes", ignoreCase = false)
                    || params["submode"].equals("notes", ignoreCase = false)
            // Both branches pass the same dat parameter, defaulting to an empty string.
            return if (isNotesDeepLink) {
                WPAPIActivityIdentifier.AppointmentNotes(
                    dat = params["dat"] ?: ""
                )
            } else {
                WPAPIActivityIdentifier.AppointmentAVS(
                    dat = params["dat"] ?: ""
                )
            }
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PAST_APPOINTMENT
        }
    },
    /**
     * The list strings land here. The details string is a separate constant with no API
     * identifier.
     */
    PATIENT_ESTIMATES(
        DeepLinkFeatureIdentifier.PATIENT_ESTIMATES.featureString,
        DeepLinkFeatureIdentifier.PATIENT_ESTIMATES2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.PatientEstimates()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PATIENT_ESTIMATES
        }
    },
    /**
     * Produces no API identifier; only the PATIENT_ESTIMATE_DETAILS base feature identifies this
     * link.
     */
    PATIENT_ESTIMATES_DETAILS(DeepLinkFeatureIdentifier.PATIENT_ESTIMATE_DETAILS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PATIENT_ESTIMATE_DETAILS
        }
    },
    PERSONAL_INFORMATION(DeepLinkFeatureIdentifier.PERSONAL_INFORMATION.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.PersonalInformation()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.NOTIFICATION_PREFERENCES
        }
    },
    PREGNANCY_HUB_ENROLL(DeepLinkFeatureIdentifier.PREGNANCY_HUB_ENROLL.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.PregnancyHubEnroll()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PREGNANCY_HUB_ENROLL
        }
    },
    /**
     * The auto-pay and payment premium strings resolve here too. None of the four reads
     * parameters, so all build the same PremiumBilling identifier.
     */
    PREMIUM_BILLING(
        DeepLinkFeatureIdentifier.PREMIUM_BILLING.featureString,
        DeepLinkFeatureIdentifier.PREMIUM_BILLING2.featureString,
        DeepLinkFeatureIdentifier.PREMIUM_BILLING_AUTO_PAY.featureString,
        DeepLinkFeatureIdentifier.PREMIUM_BILLING_PAYMENT.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.PremiumBilling()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PREMIUM_BILLING
        }
    },
    /**
     * This is the same base feature that HEALTH_REMINDERS picks when preventive care is launched
     * for health maintenance.
     */
    PREVENTIVE_CARE(DeepLinkFeatureIdentifier.PREVENTIVE_CARE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.PreventiveCare()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.PREVENTIVE_CARE
        }
    },
    QUESTIONNAIRES(
        DeepLinkFeatureIdentifier.QUESTIONNAIRES.featureString,
        DeepLinkFeatureIdentifier.QUESTIONNAIRES2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Questionnaires()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.QUESTIONNAIRES
        }
    },
    /**
     * The schedule, request-schedule and direct-schedule strings all land here. Only the workflow
     * parameter chooses between the ticket and general scheduling identifiers.
     */
    SCHEDULING(
        DeepLinkFeatureIdentifier.SCHEDULING.featureString,
        DeepLinkFeatureIdentifier.REQUEST_SCHEDULE.featureString,
        DeepLinkFeatureIdentifier.DIRECT_SCHEDULE.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // Lowercasing with a fixed locale keeps the comparison independent of the device
            // language. "Ticket" and "TICKET" both become "ticket".
            val workflow = params["workflow"]?.lowercase(Locale.US)
            if (workflow == "ticket") {
                // A ticket workflow without tktId still builds a ticket identifier, with an empty
                // ticketId.
                return WPAPIActivityIdentifier.AppointmentTicketScheduling(
                    ticketId = params["tktId"] ?: ""
                )
            }

            // Any other workflow, or none, gives the general Scheduling identifier.
            return WPAPIActivityIdentifier.Scheduling()
        }

        override fun getBaseFeature(): BaseFeatureType {
            // The base feature falls back to web scheduling whenever SCHEDULE_APPOINTMENT reports
            // itself disabled. The fallback is returned without checking WEB_SCHEDULE_APPOINTMENT.
            var baseFeatureType = BaseFeatureType.SCHEDULE_APPOINTMENT
            if (!baseFeatureType.isFeatureEnabled()) {
                baseFeatureType = BaseFeatureType.WEB_SCHEDULE_APPOINTMENT
            }
            return baseFeatureType
        }
    },
    /**
     * Produces no API identifier; only the SCREENING base feature identifies this link.
     */
    SCREENING(DeepLinkFeatureIdentifier.SCREENING.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.Undefined()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.SCREENING
        }
    },
    SHARE_EVERYWHERE(DeepLinkFeatureIdentifier.SHARE_EVERYWHERE.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.ShareEverywhere()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.SHARE_EVERYWHERE
        }
    },
    /**
     * Shares the GENERIC_MO_JUMP base feature with ACCOUNT_DEACTIVATION, CLAIMS and
     * INSURANCE_COVERAGE_DETAILS.
     */
    SHARING_HUB(DeepLinkFeatureIdentifier.SHARING_HUB.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.SharingHub()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.GENERIC_MO_JUMP
        }
    },
    START_VIDEO_VISIT(DeepLinkFeatureIdentifier.START_VIDEO_VISIT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            val ecsn = params["ecsn"]
            val csn = ecsn ?: params["csn"] ?: ""
            // Same rule as FUTURE_APPOINTMENT_DETAILS: ecsn is preferred, and a csn that does not
            // parse as a Long, including an empty one, counts as encrypted.
            val isEncrypted = ecsn != null || csn.toLongOrNull() == null
            return WPAPIActivityIdentifier.StartVideoVisit(
                csn = csn,
                isCsnEncrypted = isEncrypted
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.FUTURE_APPOINTMENT
        }
    },
    SYMPTOM_CHECKER(DeepLinkFeatureIdentifier.SYMPTOM_CHECKER.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.SymptomChecker()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.SYMPTOMCHECKER
        }
    },
    TEST_RESULT_DETAILS(
        DeepLinkFeatureIdentifier.TEST_RESULT_DETAIL.featureString,
        DeepLinkFeatureIdentifier.TEST_RESULT_DETAIL2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            val orderId = params["orderId"] ?: ""
            // Either the flag or a non-numeric id marks the order id as encrypted. orderId=12345
            // without the flag gives false; orderId=abc or a missing orderId gives true.
            val isEncrypted = params["isOrderIdEncrypted"].toBoolean()
                    || orderId.toLongOrNull() == null
            return WPAPIActivityIdentifier.TestResultDetails(
                orderId = orderId,
                isOrderIdEncrypted = isEncrypted
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TEST_RESULTS_DETAIL
        }
    },
    /**
     * Both test-results strings open the list, separate from the detail constant above.
     */
    TEST_RESULTS(
        DeepLinkFeatureIdentifier.TEST_RESULTS.featureString,
        DeepLinkFeatureIdentifier.TEST_RESULTS2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.TestResults()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TEST_RESULTS_LIST
        }
    },
    TIFF_ATTACHMENT(DeepLinkFeatureIdentifier.TIFF_ATTACHMENT.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // Same parameters and defaults as OPEN_ATTACHMENT, but builds a TiffAttachment
            // identifier.
            return WPAPIActivityIdentifier.TiffAttachment(
                dcsId = params["dcsId"] ?: "",
                dcsExt = params["dcsExt"] ?: "",
                orgId = params["org"] ?: ""
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TIFF_ATTACHMENT
        }
    },
    TODO(DeepLinkFeatureIdentifier.TODO.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            val isOverdue = params["overdue"] ?: ""
            return if (isOverdue == "true") {
                WPAPIActivityIdentifier.ToDoOverdue()
            } else {
                WPAPIActivityIdentifier.ToDo()
            }
        }

        override fun getBaseFeature(): BaseFeatureType {
            // Chosen at call time from feature availability. HEALTH_REMINDERS also calls this
            // method, so changing it changes that constant's result too.
            return if (AppContextUtil.isFeatureAvailable(AuthenticateResponse.Available2017Features.TODO)) {
                BaseFeatureType.TODO
            } else {
                BaseFeatureType.HEALTH_REMINDERS_LIST
            }
        }
    },
    TODO_CHANGE(
        DeepLinkFeatureIdentifier.TODO_CHANGES.featureString,
        DeepLinkFeatureIdentifier.TODO_CHANGES2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.ToDoChanges()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return if (AppContextUtil.isFeatureAvailable(AuthenticateResponse.Available2017Features.TODO)) {
                BaseFeatureType.TODO_CHANGE
            } else {
                BaseFeatureType.HEALTH_REMINDERS_LIST
            }
        }
    },
    TODO_CHANGE_DETAILS(DeepLinkFeatureIdentifier.TODO_CHANGE_DETAILS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // Both change parameters default to empty strings, so the identifier is always built,
            // even from a bare link.
            return WPAPIActivityIdentifier.ToDoChangeDetails(
                changeId = params["changeId"] ?: "",
                changeDAT = params["changeDAT"] ?: ""
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TODO_CHANGE_DETAIL
        }
    },
    TODO_LINK_TASK(DeepLinkFeatureIdentifier.TODO_LINK_TASK.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            val params = deepLink.getParameters()
            // Reads the same ltkID and ltkInstant parameters as EDUCATION_POINT, but keeps their
            // names in the identifier.
            return WPAPIActivityIdentifier.ToDoLinkTask(
                ltkID = params["ltkID"] ?: "",
                ltkInstant = params["ltkInstant"] ?: ""
            )
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TODO_LINK_TASK
        }
    },
    /**
     * Both strings resolve here and build a parameterless identifier.
     */
    TRACK_MY_HEALTH(
        DeepLinkFeatureIdentifier.TRACK_MY_HEALTH.featureString,
        DeepLinkFeatureIdentifier.TRACK_MY_HEALTH2.featureString
    ) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.TrackMyHealth()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.TRACK_MY_HEALTH
        }
    },
    UPCOMING_ORDERS(DeepLinkFeatureIdentifier.UPCOMING_ORDERS.featureString) {
        override fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier {
            return WPAPIActivityIdentifier.UpcomingOrders()
        }

        override fun getBaseFeature(): BaseFeatureType {
            return BaseFeatureType.UPCOMING_ORDERS
        }
    };

    /**
     * The return type is nullable, though every override in this enum returns a non-null
     * identifier. getBaseFeature, declared next, must also be supplied by every constant and takes
     * no deep link.
     */
    abstract fun getApiActivity(deepLink: DeepLinkIntents): WPAPIActivityIdentifier?
    abstract fun getBaseFeature(): BaseFeatureType

    /**
     * Returns the first registered string, so the second and later strings of a constant are never
     * reported. UNSUPPORTED, with no strings, yields null.
     */
    fun getFeatureString(): String? {
        if (values.isNotEmpty()) {
            return values[0]
        }
        return null
    }

    companion object {
        /**
         * JvmStatic lets Java callers write MyChartActivityIdentifiers.getEnum(...) without going
         * through Companion. It adds nothing beyond findByFeatureString.
         */
        @JvmStatic
        fun getEnum(value: String?): MyChartActivityIdentifiers {
            return findByFeatureString(value)
        }

        /**
         * The search is linear over all constants and their strings on each call. The first match
         * in declaration order wins, so if a string were listed under two constants, the earlier
         * one would be returned.
         */
        fun findByFeatureString(feature: String?): MyChartActivityIdentifiers {
            // values() here is the enum's generated list of constants, while identifiers.values is
            // the constructor's vararg of strings.
            for (identifiers in MyChartActivityIdentifiers.values()) {
                for (value in identifiers.values) {
                    // Comparison is delegated to StringUtil.isEqual for each stored string against
                    // the requested feature.
                    if (StringUtil.isEqual(value, feature)) {
                        return identifiers
                    }
                }
            }
            // No match gives UNSUPPORTED rather than null, so callers always get a constant whose
            // getApiActivity returns Undefined.
            return UNSUPPORTED
        }
    }
}
