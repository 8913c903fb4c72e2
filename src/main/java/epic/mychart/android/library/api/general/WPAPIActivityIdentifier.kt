package epic.mychart.android.library.api.general

import android.net.Uri
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import epic.mychart.android.library.api.shared.IWPPerson
import epic.mychart.android.library.general.PatientAccess
import epic.mychart.android.library.messages.MessagesActivity
import epic.mychart.android.library.utilities.DateUtil
import epic.mychart.android.library.utilities.StringUtil
import java.io.Serializable
import java.util.Date
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

/**
 * Serves as an ID for an Activity Tile.
 *
 * [feature] DeepLinkFeatureIdentifier: the feature identifier used to build the deep link URL, or null if undefined.
 */
sealed class WPAPIActivityIdentifier(val feature: DeepLinkFeatureIdentifier?) : Serializable {

    class Undefined : WPAPIActivityIdentifier(null)
    class AccountDeactivation : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ACCOUNT_DEACTIVATION)
    class AccountSettings : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ACCOUNT_SETTINGS)
    class Allergies : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ALLERGIES)
    class AppointmentArrivalSetup : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_SETUP)
    class AppointmentList : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.APPOINTMENTS)
    class AskAQuestion : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ASK_QUESTION)
    class BillingSummary : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.BILLING)
    class CareTeam : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.CARE_TEAM)
    class ChangePassword : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.CHANGE_PASSWORD)
    class ChangeShortcuts : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.SHORTCUT_PERSONALIZATION)
    class Claims : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.CLAIMS)
    class ContactVerification : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.CONTACT_VERIFICATION)
    class CovidStatus : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.COVID_STATUS)
    class CustomerService : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.CUSTOMER_SERVICE)
    class DocumentHub : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.DOCUMENT_HUB)
    class Education : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.EDUCATION)
    class EmailVerification : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.EMAIL_VERIFICATION)
    class Evisit : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.EVISIT)
    class FamilyAccess : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.FAMILY_ACCESS)
    class FinancialAssistance : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.FINANCIAL_ASSISTANCE)
    class HealthIssues : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.HEALTH_ISSUES)
    class HealthSummary : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.HEALTH_SUMMARY)
    class HistoryQuestionnaire : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.HISTORY_QNR)
    class Immunizations : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.IMMUNIZATIONS)
    class InsuranceCard : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.INSURANCE_CARDS)
    class InsuranceCoverageDetails : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.INSURANCE_COVERAGE_DETAILS)
    class Letters : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.LETTERS)
    class LinkMyAccounts : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.COMMUNITY_MANAGE)
    class MedicalAdvice : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.MEDICAL_ADVICE)
    class Medications : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.MEDICATIONS)
    class Messages : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.MESSAGES)
    class MobileVerification : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.MOBILE_VERIFICATION)
    class MyChartNowHome : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.MYCHART_NOW_HOME)
    class MyDocuments : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.DOCUMENT_CENTER)
    class OnMyWay : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ON_MY_WAY)
    class PaperlessBilling : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PAPERLESS_BILLING)
    class PatientEstimates : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PATIENT_ESTIMATES)
    class PersonalInformation : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PERSONAL_INFORMATION)
    class Personalize : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PERSONALIZE)
    class PregnancyHubEnroll : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PREGNANCY_HUB_ENROLL)
    class PremiumBilling : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PREMIUM_BILLING)
    class PreventiveCare : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PREVENTIVE_CARE)
    class Questionnaires : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.QUESTIONNAIRES)
    class Scheduling : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.SCHEDULING)
    class ShareEverywhere : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.SHARE_EVERYWHERE)
    class SharingHub : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.SHARING_HUB)
    class SymptomChecker : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.SYMPTOM_CHECKER)
    class TestResults : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TEST_RESULTS)
    class ToDo : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TODO)
    class ToDoChanges : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TODO_CHANGES)
    class ToDoOverdue : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TODO_OVERDUE)
    class TrackMyHealth : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TRACK_MY_HEALTH)
    class UpcomingOrders : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.UPCOMING_ORDERS)
    class AddFlowsheetReadings(val episodeId: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ADD_FLOWSHEET_READINGS) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}${toQueryString(mapOf("id" to episodeId))}"
        }
    }
    class AppointmentAVS(val dat: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PAST_APPOINTMENT) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}${toQueryString(mapOf("dat" to dat))}"
        }
    }
    class AppointmentNotes(val dat: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.PAST_APPOINTMENT) {
        /**
         * This builds on the AppointmentAVS link and appends "&submode=notes". It relies on that
         * link already containing a '?' query, which holds because dat is always passed as a
         * parameter. If that link ever returned null, the result would start with the text "null".
         */
        override fun deepLinkUrl() = "${AppointmentAVS(dat).deepLinkUrl()}&submode=notes"
    }
    class AppointmentTicketScheduling(val ticketId: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.SCHEDULING) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}${toQueryString(mapOf("workflow" to "ticket", "tktId" to ticketId))}"
        }
    }
    class BillingAutoPay(val accountId: String?, val context: String?) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.BILLING_AUTO_PAY) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("accountId" to (accountId ?: ""), "context" to (context ?: "")))
        }
    }
    class BillingCustomerService(val encryptedAccountId: String, val encryptedBillingContext: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.BILLING_CUSTOMER_SERVICE) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("account" to encryptedAccountId, "context" to encryptedBillingContext))
        }
    }
    class BillingPayment(val accountId: String?, val context: String?) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.BILLING_PAYMENTS) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("accountId" to (accountId ?: ""), "context" to (context ?: "")))
        }
    }
    class ContinuingCare(val encounterCsn: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.CONTINUING_CARE) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}${toQueryString(mapOf("nowEncounterCSN" to encounterCsn))}"
        }
    }
    class OnDemandVideoVisit(val reasonForVisitId: String?) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ON_DEMAND_TELEHEALTH) {
        override fun deepLinkUrl(): String? {
            // the query is only added when a reason for visit is given
            val query = if (StringUtil.isNullOrEmpty(reasonForVisitId)) {
                ""
            } else {
                // The isNullOrEmpty check above guarantees that reasonForVisitId is non-null here,
                // so the !! cannot throw.
                toQueryString(mapOf("rfvId" to reasonForVisitId!!, "selRfvId" to reasonForVisitId!!))
            }
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}$query"
        }
    }
    class EducationPoint(
        val iedId: String,
        val taskId: String?,
        val taskInstant: String?,
        val taskTitle: String?
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.EDUCATION_POINT) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(
                    mapOf(
                        "iedId" to iedId,
                        "ltkID" to (taskId ?: ""),
                        "ltkInstant" to (taskInstant ?: ""),
                        "taskTitle" to (taskTitle ?: "")
                    )
                )
        }
    }
    class EcheckIn(
        val csn: String,
        var isCsnEncrypted: Boolean = true
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.ECHECKIN) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("csn" to csn, "isCsnEncrypted" to isCsnEncrypted.toString()))
        }
    }
    class AppointmentArrivalCheckIn(
        val csn: String,
        val person: IWPPerson,
        val appointmentTime: Date,
        val selfArrivalMechanism: WPAppointmentSelfArrivalMechanism
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_CHECKIN) {
        fun buildQueryParams(): Map<String, String> {
            // A person that is not a PatientAccess produces an empty map, which gives a link with
            // no query. That is a different result from the null that deepLinkUrl returns when
            // feature is missing.
            val pat = person as? PatientAccess
                ?: return hashMapOf()

            val dateFmt = DateUtil.formatDate(null, appointmentTime, DateUtil.DateFormatType.ISO_8601)
            // The date is encoded here and then encoded again by toQueryString. As a result,
            // characters such as ':' in the ISO 8601 time appear double-escaped in the final link.
            val encodedDateFmt = Uri.encode(dateFmt)

            return mapOf(
                "csn"                    to csn,
                "startTime"              to encodedDateFmt,
                "patientIndex"           to pat.patientIndex.toString(),
                "isInitiatedWithBeacons" to (selfArrivalMechanism == WPAppointmentSelfArrivalMechanism.BLUETOOTH_BEACONS).toString(),
                "isUserInitiated"        to (selfArrivalMechanism == WPAppointmentSelfArrivalMechanism.USER_INITIATED).toString()
            )
        }

        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}${toQueryString(buildQueryParams())}"
        }
    }
    class FutureAppointmentDetails(val csn: String, var isCsnEncrypted: Boolean = false) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.FUTURE_APPOINTMENT) {
        override fun deepLinkUrl(): String? {
            // The encryption flag chooses the parameter name instead of being sent as its own
            // value: "ecsn" when encrypted, "csn" otherwise.
            val csnKey = if (isCsnEncrypted) "ecsn" else "csn"
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}${toQueryString(mapOf(csnKey to csn))}"
        }
    }
    class MessageDetails(val messageId: String) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.MESSAGE_DETAILS) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf(MessagesActivity.MESSAGE_ID_PARAM to messageId))
        }
    }
    class OpenAttachment(
        val dcsId: String,
        val dcsExt: String?,
        val orgId: String?
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.OPEN_ATTACHMENT) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("dcsId" to dcsId, "dcsExt" to (dcsExt ?: ""), "org" to (orgId ?: "")))
        }
    }
    class StartVideoVisit(
        val csn: String,
        var isCsnEncrypted: Boolean = false
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.START_VIDEO_VISIT) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("csn" to csn, "isCsnEncrypted" to isCsnEncrypted.toString()))
        }
    }
    class TestResultDetails(
        val orderId: String,
        var isOrderIdEncrypted: Boolean = false
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TEST_RESULT_DETAIL) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("orderId" to orderId, "isOrderIdEncrypted" to isOrderIdEncrypted.toString()))
        }
    }
    class TiffAttachment(
        val dcsId: String,
        val dcsExt: String?,
        val orgId: String?
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TIFF_ATTACHMENT) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("dcsId" to dcsId, "dcsExt" to (dcsExt ?: ""), "org" to (orgId ?: "")))
        }
    }
    class ToDoChangeDetails(
        val changeId: String,
        val changeDAT: String
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TODO_CHANGE_DETAILS) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("changeId" to changeId, "changeDAT" to changeDAT))
        }
    }
    class ToDoLinkTask(
        val ltkID: String,
        val ltkInstant: String
    ) : WPAPIActivityIdentifier(DeepLinkFeatureIdentifier.TODO_LINK_TASK) {
        override fun deepLinkUrl(): String? {
            val thisFeature = feature
                ?: return null

            return "epichttp://${thisFeature.featureString}" +
                toQueryString(mapOf("ltkID" to ltkID, "ltkInstant" to ltkInstant))
        }
    }
    
    companion object {

        /** Given a map of values (such as a query string), create a string that can be appended to a deep link URL. */
        fun toQueryString(params: Map<String, String>): String {
            // An empty map yields an empty string rather than "?". Callers can therefore append
            // the result directly to the base link without checking first.
            if (params.isEmpty()) return ""
            val s = StringBuilder()
            // Parameters appear in the map's iteration order. The mapOf calls below keep insertion
            // order, so each link lists its parameters in the order they were written.
            for (key in params.keys) {
                s.append(key).append('=')
                // Only the values go through Uri.encode; the keys are appended as given. Keys must
                // therefore already be URL-safe. For example, mapOf("id" to "a b") gives
                // "?id=a%20b".
                s.append(Uri.encode(params[key]))
                s.append('&')
            }

            // remove the last '&'
            if (s[s.length - 1] == '&') {
                s.deleteCharAt(s.length - 1)
            }

            return "?$s"
        }

        /** Returns a list of all Activity Identifiers. */
        @JvmStatic
        val allCases: List<WPAPIActivityIdentifier>
            get() = listOf(
                Undefined(),
                AccountDeactivation(),
                AccountSettings(),
                AddFlowsheetReadings("String"),
                Allergies(),
                AppointmentArrivalSetup(),
                AppointmentAVS("String"),
                AppointmentNotes("String"),
                AppointmentList(),
                AppointmentTicketScheduling("String"),
                AskAQuestion(),
                BillingAutoPay("String", "String"),
                BillingCustomerService("String", "String"),
                BillingSummary(),
                BillingPayment("String", "String"),
                CareTeam(),
                ChangePassword(),
                ChangeShortcuts(),
                Claims(),
                ContactVerification(),
                ContinuingCare("String"),
                CovidStatus(),
                CustomerService(),
                DocumentHub(),
                EcheckIn("String", false),
                Education(),
                EducationPoint("String", null, null, null),
                EmailVerification(),
                Evisit(),
                FamilyAccess(),
                FinancialAssistance(),
                FutureAppointmentDetails("String"),
                HealthIssues(),
                HealthSummary(),
                HistoryQuestionnaire(),
                Immunizations(),
                InsuranceCard(),
                InsuranceCoverageDetails(),
                Letters(),
                LinkMyAccounts(),
                MedicalAdvice(),
                Medications(),
                Messages(),
                MessageDetails("String"),
                MobileVerification(),
                MyChartNowHome(),
                MyDocuments(),
                OnDemandVideoVisit("String"),
                OnMyWay(),
                OpenAttachment("String", null, null),
                PaperlessBilling(),
                PatientEstimates(),
                PersonalInformation(),
                Personalize(),
                PremiumBilling(),
                PreventiveCare(),
                PregnancyHubEnroll(),
                Questionnaires(),
                Scheduling(),
                ShareEverywhere(),
                SharingHub(),
                StartVideoVisit("String", false),
                SymptomChecker(),
                TestResults(),
                TestResultDetails("", false),
                TiffAttachment("String", null, null),
                ToDo(),
                ToDoChanges(),
                ToDoChangeDetails("String", "String"),
                ToDoLinkTask("String", "String"),
                ToDoOverdue(),
                TrackMyHealth(),
                UpcomingOrders()
            )
    }
    //region Custom equals() logic

    /** Performs a deep equality check, comparing the declared properties of this identifier with those of [other]. */
    override fun equals(other: Any?): Boolean {
        // Equality is decided by the properties declared on this object's own subclass, so only
        // instances of the same subclass can compare equal.
        if (other !is WPAPIActivityIdentifier || other::class != this::class) return false
        // Iterate through all declared properties, checking for mismatched values.
        for (prop in this::class.declaredMemberProperties) {
            @Suppress("UNCHECKED_CAST")
            val property = prop as KProperty1<Any, *>
            // Each property is read from both objects through the receiver's declaration.
            val fst = property.get(this)
            val snd = property.get(other)
            // A shared non-null value that is equal counts as a match. If the first value is null,
            // both sides are compared by toString, so null on the left only matches null on the
            // right, because null.toString() gives "null". A value whose string form is "null"
            // also matches null. Two unequal objects with the same string form count as equal.
            when {
                // non-null values that are equal match
                (fst != null && fst == snd) -> continue

                // otherwise the values are compared by their string form
                (fst.toString() != snd.toString()) -> return false

                // otherwise move to the next item
                else -> continue
            }
        }
        return true
    }

    /** Agrees with equals: the subclass and the string forms of its declared properties. */
    override fun hashCode(): Int =
        (listOf<Any>(this::class) + this::class.declaredMemberProperties.map { it.getter.call(this).toString() }).hashCode()

    //endregion

    open fun deepLinkUrl(): String? {
        // This is the base link with no query, used by every subclass that does not override it.
        // Undefined has a null feature, so its link is always null.
        val thisFeature = feature
            ?: return null

        return "epichttp://${thisFeature.featureString}"
    }
}
