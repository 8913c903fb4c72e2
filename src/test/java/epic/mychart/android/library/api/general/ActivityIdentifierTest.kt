package epic.mychart.android.library.api.general

import epic.mychart.android.library.general.PatientAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Identifier-to-URL mapping: feature string, encoded query in written order, and equality by subclass and values. */
@RunWith(RobolectricTestRunner::class)
class ActivityIdentifierTest {

    @Test
    fun identifiersBuildTheirDeepLinks() {
        assertNull(WPAPIActivityIdentifier.Undefined().deepLinkUrl())
        assertEquals("epichttp://accountsettings", WPAPIActivityIdentifier.AccountSettings().deepLinkUrl())
        assertEquals("epichttp://scheduling?workflow=ticket&tktId=T%201",
            WPAPIActivityIdentifier.AppointmentTicketScheduling("T 1").deepLinkUrl())
        assertEquals("epichttp://pastappointment?dat=9&submode=notes", WPAPIActivityIdentifier.AppointmentNotes("9").deepLinkUrl())
        assertEquals("epichttp://ondemandtelehealth", WPAPIActivityIdentifier.OnDemandVideoVisit("").deepLinkUrl())
        assertEquals("epichttp://futureappointment?ecsn=5", WPAPIActivityIdentifier.FutureAppointmentDetails("5", true).deepLinkUrl())
        val arrival = WPAPIActivityIdentifier.AppointmentArrivalCheckIn("7", PatientAccess(2), Date(0),
            WPAppointmentSelfArrivalMechanism.USER_INITIATED).deepLinkUrl()!!
        assert(arrival.startsWith("epichttp://appointmentarrivalcheckin?csn=7&startTime=1970-01-01T00%253A00%253A00Z"))
        assert(arrival.endsWith("&patientIndex=2&isInitiatedWithBeacons=false&isUserInitiated=true"))
    }

    @Test
    fun equalityIsBySubclassAndValues() {
        assertNotEquals(WPAPIActivityIdentifier.Allergies(), WPAPIActivityIdentifier.Messages())
        assertEquals(WPAPIActivityIdentifier.MessageDetails("1"), WPAPIActivityIdentifier.MessageDetails("1"))
        assertNotEquals(WPAPIActivityIdentifier.MessageDetails("1"), WPAPIActivityIdentifier.MessageDetails("2"))
        assertEquals(setOf(WPAPIActivityIdentifier.EcheckIn("3")), setOf(WPAPIActivityIdentifier.EcheckIn("3")))
    }
}
