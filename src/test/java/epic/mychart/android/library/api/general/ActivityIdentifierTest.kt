/*
 * Checks the mapping between activity identifiers and deep-link URLs in both directions under
 * Robolectric, which supplies android.net.Uri parsing and encoding. The first test builds URLs
 * from identifiers and compares their text. The second checks value equality. The third reads URLs
 * back through DeepLinkIntents, the feature path and MyChartActivityIdentifiers, then requires
 * each listed identifier to survive a round trip. Reading arrival check-in back needs a patient
 * access list in AppContextUtil, so that test sets one before reading and empties it afterwards.
 */
package epic.mychart.android.library.api.general

import android.net.Uri
import epic.mychart.android.library.general.DeepLinkIntents
import epic.mychart.android.library.general.DeepLinkUtil
import epic.mychart.android.library.general.MyChartActivityIdentifiers
import epic.mychart.android.library.general.PatientAccess
import epic.mychart.android.library.utilities.AppContextUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

/** Identifier-to-URL mapping: feature string, encoded query in written order, equality by subclass and values, and links read back into identifiers. */
@RunWith(RobolectricTestRunner::class)
class ActivityIdentifierTest {

    @Test
    fun identifiersBuildTheirDeepLinks() {
        // Undefined builds no link at all, and deepLinkUrl reports that as null.
        assertNull(WPAPIActivityIdentifier.Undefined().deepLinkUrl())
        assertEquals("epichttp://accountsettings", WPAPIActivityIdentifier.AccountSettings().deepLinkUrl())
        // Query values are percent-encoded, so the space in "T 1" becomes %20, and the parameters
        // come out in the order shown here.
        assertEquals("epichttp://scheduling?workflow=ticket&tktId=T%201",
            WPAPIActivityIdentifier.AppointmentTicketScheduling("T 1").deepLinkUrl())
        assertEquals("epichttp://pastappointment?dat=9&submode=notes", WPAPIActivityIdentifier.AppointmentNotes("9").deepLinkUrl())
        // An empty argument leaves the query off entirely rather than writing a parameter with no
        // value.
        assertEquals("epichttp://ondemandtelehealth", WPAPIActivityIdentifier.OnDemandVideoVisit("").deepLinkUrl())
        // The true flag adds nothing to the URL; only ecsn is written.
        assertEquals("epichttp://futureappointment?ecsn=5", WPAPIActivityIdentifier.FutureAppointmentDetails("5", true).deepLinkUrl())
        val arrival = WPAPIActivityIdentifier.AppointmentArrivalCheckIn("7", PatientAccess(2), Date(0),
            WPAppointmentSelfArrivalMechanism.USER_INITIATED).deepLinkUrl()!!
        assert(arrival.startsWith("epichttp://appointmentarrivalcheckin?csn=7&startTime="))
        val startTime = arrival.substringAfter("startTime=").substringBefore('&') // encoded twice, in the zone of the device
        // Decoding twice and parsing as an offset date-time must give the epoch exactly, whatever
        // the device's zone, because the offset travels in the text.
        assertEquals(Instant.EPOCH, OffsetDateTime.parse(Uri.decode(Uri.decode(startTime))).toInstant())
        // %253A is a colon encoded twice (%3A, then its % as %25), which proves the second
        // encoding really happened.
        assert(startTime.contains("%253A"))
        // PatientAccess(2) and USER_INITIATED become three trailing parameters: index 2, a false
        // beacon flag and a true user flag.
        assert(arrival.endsWith("&patientIndex=2&isInitiatedWithBeacons=false&isUserInitiated=true"))
    }

    @Test
    fun equalityIsBySubclassAndValues() {
        // Two subclasses that hold no values still differ, so equality depends on the subclass and
        // not only on the contents.
        assertNotEquals(WPAPIActivityIdentifier.Allergies(), WPAPIActivityIdentifier.Messages())
        assertEquals(WPAPIActivityIdentifier.MessageDetails("1"), WPAPIActivityIdentifier.MessageDetails("1"))
        assertNotEquals(WPAPIActivityIdentifier.MessageDetails("1"), WPAPIActivityIdentifier.MessageDetails("2"))
        // Equal values also hash alike, so the two sets hold the same element.
        assertEquals(setOf(WPAPIActivityIdentifier.EcheckIn("3")), setOf(WPAPIActivityIdentifier.EcheckIn("3")))
    }

    @Test
    fun featureStringsMapToIdentifiersThatReadTheirOwnLinksBack() {
        // Reads a URL the way a deep link is handled: the feature path picks an enum entry, and
        // that entry builds an identifier from the link's parameters.
        fun read(url: String) = DeepLinkIntents(Uri.parse(url)).let {
            MyChartActivityIdentifiers.getEnum(DeepLinkUtil.getFeaturePath(it)).getApiActivity(it)
        }
        // A feature string other than the entry's name can map to it, as allergies2 does; an
        // unknown string gives UNSUPPORTED instead of failing.
        assertEquals(MyChartActivityIdentifiers.ALLERGIES, MyChartActivityIdentifiers.getEnum("allergies2"))
        assertEquals(MyChartActivityIdentifiers.UNSUPPORTED, MyChartActivityIdentifiers.getEnum("nosuchfeature"))
        // A second link form reads back to the same identifier that, when written, produces a
        // pastappointment link.
        assertEquals(WPAPIActivityIdentifier.AppointmentNotes("3"), read("epichttp://visitsummary/notes?dat=3"))
        // A check-in link that lacks its other parameters, or whose patientIndex is not a number,
        // reads as Undefined instead of throwing.
        assertEquals(WPAPIActivityIdentifier.Undefined::class, read("epichttp://appointmentarrivalcheckin?csn=7")!!::class)
        assertEquals(WPAPIActivityIdentifier.Undefined::class, read("epichttp://appointmentarrivalcheckin?csn=7&patientIndex=x")!!::class)

        // Identifiers that hold a patient are read back by index into this list, so index 1 must
        // resolve to patients[1] for the last entry to compare equal.
        val patients = listOf(PatientAccess(0), PatientAccess(1))
        AppContextUtil.setPatientAccessList(patients)
        listOf(
            WPAPIActivityIdentifier.BillingAutoPay("A 1", "c"),
            WPAPIActivityIdentifier.EducationPoint("7", "t", "i", "x"),
            WPAPIActivityIdentifier.MessageDetails("m"),
            WPAPIActivityIdentifier.TestResultDetails("12"),
            WPAPIActivityIdentifier.StartVideoVisit("Ab", true),
            WPAPIActivityIdentifier.FutureAppointmentDetails("5", true),
            WPAPIActivityIdentifier.ContinuingCare("9"),
            WPAPIActivityIdentifier.ToDoLinkTask("l", "i"),
            WPAPIActivityIdentifier.OpenAttachment("d", "e", "o"),
            WPAPIActivityIdentifier.AppointmentNotes("3"),
            WPAPIActivityIdentifier.AppointmentArrivalCheckIn("7", patients[1], Date(0), WPAppointmentSelfArrivalMechanism.BLUETOOTH_BEACONS)
        ).forEach { assertEquals(it, read(it.deepLinkUrl()!!)) }
        // Emptied again so that later tests start without these patients.
        AppContextUtil.setPatientAccessList(listOf())
    }
}
