/*
 * Drives track my health end to end under Robolectric. Each test starts the app's stub server and
 * a portal stub, signs a patient in through the splash screen and then the portal, and opens
 * screens from the intents they start. It polls with idleUntil until asynchronous loads land.
 * Readings are seeded on the portal relative to noon today, so the period tabs find them whatever
 * hour the test runs. The fitness tests go through the job with id 17001, whose extras carry the
 * enabled row ids and the linked id under keys that start with jobKey.
 */
package epic.mychart.android.library.trackmyhealth

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.R
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.googlefit.GoogleFitLinksActivity
import epic.mychart.android.library.googlefit.GoogleFitSyncService
import epic.mychart.android.library.googlefit.GoogleFitSyncTask
import epic.mychart.android.library.utilities.PreferenceStore
import epic.mychart.android.library.utilities.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/**
 * Track my health from a signed-in portal session: flowsheets, a row's periods, adding and editing
 * readings; the fitness connections screen and the sync job.
 */
@RunWith(RobolectricTestRunner::class)
class TrackMyHealthTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own portal,
     * which stop shuts down.
     */
    private val portal = PortalStubServer().start(0)
    private val hour = 3_600_000L
    /**
     * The prefix of the job extras' keys. "enabledrows" and "linkedid" are appended to it further
     * down.
     */
    private val jobKey = "epic.mychart.android.library.googlefit.GoogleFitJobScheduler#"

    @Before
    fun start() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // Clears failed attempts and the lock on the shared sign-in account, so a sign-in from one
        // test cannot block the next.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
    }

    @After
    fun stop() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        portal.shutdown()
    }

    /** Noon today: the screens show the periods that end with today, whatever the hour now. */
    private val noon = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Adds a reading to the portal, stamped hoursBeforeNoon hours before noon today in ISO 8601.
     * For example, 30 gives 06:00 yesterday.
     */
    private fun reading(rowId: String, hoursBeforeNoon: Long, value: String) = portal.addFlowsheetReading("pat", "1", rowId,
        DateUtil.formatDate(null, Date(noon - hoursBeforeNoon * hour), DateUtil.DateFormatType.ISO_8601), value)

    /** The app started and signed in to the portal; returns one of its screens. */
    private fun signedInScreen(): FragmentActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Once the splash has routed, its started intent is cleared, so a later next() reads only
        // the intents the test's own screens start.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // the splash has routed
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        // Login waits until the configuration has loaded the PRD environment.
        idleUntil { api.configuration.environment == "PRD" }
        api.login("patient@example.com", "Passw0rd!").await()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The portal user is created with the token that login just set. epicLogin below presents
        // that same token, so this step must come after login and before epicLogin.
        portal.addUser("FENBEVIK", "pat", "Portal1!", api.authToken!!, "Pat Doe", "None")
        var signedIn: Boolean? = null
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogin(screen, "pat", api.authToken!!) { signedIn = it }
        idleUntil { signedIn != null }
        return screen
    }

    /**
     * Reads each adapter item's toString. A list with no adapter yet gives an empty list, which
     * keeps the idleUntil checks false rather than throwing.
     */
    private fun texts(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }

    private fun click(list: ListView, text: String) {
        // indexOfFirst gives -1 when nothing matches. The text "" matches every item, so it clicks
        // the first.
        val position = texts(list).indexOfFirst { it.startsWith(text) }
        list.performItemClick(null, position, position.toLong())
    }

    /**
     * Takes the intent that the given activity started last, checks that it targets T, and builds
     * T from it.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Track my health's list, then a flowsheet's rows with their latest readings. */
    private fun openVitals(): TrackMyHealthActivity {
        val screen = signedInScreen()
        val activity = Robolectric.buildActivity(TrackMyHealthActivity::class.java, TrackMyHealthActivity.createIntent(screen)).setup().get()
        assertEquals("Track My Health", activity.title.toString())
        val list = activity.findViewById<ListView>(R.id.wp_flowsheet_list)
        idleUntil { texts(list).isNotEmpty() && activity.flowsheetListFragment.googleFitInfo != null }
        assertEquals(listOf("Vitals", "Blood glucose"), texts(list))
        click(list, "Vitals")
        // The vitals flowsheet has three rows (weight, height and clinic heart rate), so a count
        // of 3 means its detail has loaded.
        idleUntil { activity.flowsheetDetailFragment?.view?.findViewById<ListView>(R.id.wp_flowsheet_rows)?.adapter?.count == 3 }
        return activity
    }

    @Test
    fun listOpensAFlowsheetWithItsRowsLatestReadings() {
        reading("WT", 30, "71.5")
        reading("WT", 2, "70.2")
        val activity = openVitals()
        assertEquals("Vitals", activity.title.toString())
        val rows = activity.flowsheetDetailFragment.rowList
        // Of the readings 30 h and 2 h before noon, the row shows the later one, 70.2. Rows with
        // no reading show "-".
        assertEquals(listOf("Weight: 70.2 kg", "Height: - m", "Heart rate (clinic): - bpm"), texts(rows))

        GlobalContext.get().koin.get<EpicAuthentication>().epicLogout(activity)
        // After logout there is no session, so createIntent gives null instead of an intent.
        assertNull(TrackMyHealthActivity.createIntent(activity))
    }

    @Test
    fun rowDetailShowsTheReadingsOfThePeriodItsTabsChoose() {
        // The readings fall 1 h, 3 days and 20 days before noon, so each wider tab takes in one
        // more of them.
        reading("WT", 1, "70.2")
        reading("WT", 24 * 3, "70.9")
        reading("WT", 24 * 20, "72.0")
        val vitals = openVitals()
        click(vitals.flowsheetDetailFragment.rowList, "Weight")
        val row = next<FlowsheetRowDetailActivity>(vitals)
        assertEquals("Weight (kg)", row.title.toString())
        val readings = row.m_detailFragment.readingList
        fun tab(index: Int): List<String> {
            row.m_dateTabButtons[index].performClick()
            // The wait relies on each tab's index matching the ordinal of the period it selects.
            idleUntil { row.m_detailFragment.period.ordinal == index }
            // Only the text after the last double space is kept, which is the reading's value.
            return texts(readings).map { it.substringAfterLast("  ") }
        }
        assertEquals(listOf("70.2"), tab(0))
        assertEquals(listOf("70.2", "70.9"), tab(1))
        assertEquals(listOf("70.2", "70.9", "72.0"), tab(2))
        // The graph lists the values oldest first, the reverse of the reading list.
        assertEquals(listOf(72.0, 70.9, 70.2), row.m_detailFragment.graphView.values)
    }

    @Test
    fun readingsAreAddedInTheRowsUnitAndEditedFromTheRowDetail() {
        val vitals = openVitals()
        vitals.flowsheetDetailFragment.view!!.findViewById<Button>(R.id.wp_flowsheet_add).performClick()
        val add = next<AddFlowsheetReadingsActivity>(vitals)
        assertEquals("Add Readings", add.title.toString())
        val fields = add.findViewById<LinearLayout>(R.id.wp_flowsheet_fields)
        assertEquals(listOf("Weight (kg)", "Height (m)"), (0 until fields.childCount).map { (fields.getChildAt(it) as EditText).hint.toString() })
        (fields.getChildAt(0) as EditText).setText("154 lb")
        (fields.getChildAt(1) as EditText).setText("70 in")
        add.findViewById<Button>(R.id.wp_flowsheet_save).performClick()
        idleUntil { add.isFinishing }
        // The values were typed in other units and are saved in the rows' units: 154 lb ×
        // 0.45359237 = 69.853 kg, and 70 in = 1.778 m.
        assertEquals(69.853, portal.getFlowsheetValues("pat", "WT").single().toDouble(), 1e-3)
        assertEquals(1.778, portal.getFlowsheetValues("pat", "HT").single().toDouble(), 1e-9)

        val list = vitals.flowsheetDetailFragment.rowList
        click(list, "Weight")
        val row = next<FlowsheetRowDetailActivity>(vitals)
        row.m_dateTabButtons[0].performClick()
        idleUntil { row.m_detailFragment.readingList.adapter?.count == 1 }
        click(row.m_detailFragment.readingList, "")
        val edit = next<AddFlowsheetReadingsActivity>(row)
        assertEquals("Edit Readings", edit.title.toString())
        val weight = edit.findViewById<LinearLayout>(R.id.wp_flowsheet_fields).getChildAt(0) as EditText
        // The edit field shows the stored 69.853 rounded to one decimal.
        assertEquals("69.9", weight.text.toString())
        weight.setText("69.5")
        edit.findViewById<Button>(R.id.wp_flowsheet_save).performClick()
        idleUntil { edit.isFinishing }
        assertEquals(listOf("69.5"), portal.getFlowsheetValues("pat", "WT"))
    }

    @Test
    fun anEditedReadingSavedUnchangedKeepsItsValue() {
        reading("WT", 1, "70.25")
        val vitals = openVitals()
        click(vitals.flowsheetDetailFragment.rowList, "Weight")
        val row = next<FlowsheetRowDetailActivity>(vitals)
        row.m_dateTabButtons[0].performClick()
        idleUntil { row.m_detailFragment.readingList.adapter?.count == 1 }
        click(row.m_detailFragment.readingList, "")
        val edit = next<AddFlowsheetReadingsActivity>(row)
        edit.findViewById<Button>(R.id.wp_flowsheet_save).performClick()
        idleUntil { edit.isFinishing }
        // Saving without a change keeps the stored 70.25 with both its decimals.
        assertEquals(listOf("70.25"), portal.getFlowsheetValues("pat", "WT"))
    }

    /**
     * The sync job is pending only while the device is linked, so null means it is disconnected.
     */
    private fun pendingJob() = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java).getPendingJob(17001)

    /** The connections screen from a flowsheet's detail, connected. */
    private fun connect(): GoogleFitLinksActivity {
        val vitals = openVitals()
        vitals.flowsheetDetailFragment.view!!.findViewById<Button>(R.id.wp_flowsheet_connections).performClick()
        val links = next<GoogleFitLinksActivity>(vitals)
        assertEquals("Connections", links.title.toString())
        assertEquals(listOf("Weight", "Height"), links.fragment.rowBoxes.map { it.text.toString() })
        links.fragment.linkButton.performClick()
        // Linking schedules the job asynchronously, so the test waits until the job shows up as
        // pending.
        idleUntil { pendingJob() != null }
        return links
    }

    @Test
    fun connectionsLinkTheDeviceAndSaveTheRowsToSync() {
        val links = connect()
        assertEquals(links.getString(R.string.wp_googlefit_connected), links.fragment.statusView.text.toString())
        // 32001 and 32000 are the weight and height rows, in the order of the boxes. Unchecking
        // Height and going back saves only 32001.
        assertEquals(listOf(32001, 32000), pendingJob()!!.extras.getIntArray(jobKey + "enabledrows")!!.toList())
        links.fragment.rowBoxes[1].isChecked = false
        links.onBackPressed()
        assertTrue(links.isFinishing)
        assertEquals(listOf(32001), pendingJob()!!.extras.getIntArray(jobKey + "enabledrows")!!.toList())

        val again = Robolectric.buildActivity(GoogleFitLinksActivity::class.java, links.intent).setup().get()
        // A new screen built from the same intent restores the boxes from the saved rows.
        assertEquals(listOf(true, false), again.fragment.rowBoxes.map { it.isChecked })
        again.fragment.linkButton.performClick()
        // Disconnecting cancels the job at once, but the button's text only changes after the
        // looper has run.
        assertNull(pendingJob())
        idleUntil { again.fragment.linkButton.text.toString() == again.getString(R.string.wp_googlefit_connect) }
    }

    @Test
    fun syncJobUploadsFitnessReadingsInTheRowsUnitsAndUnlinksWhenDisconnected() {
        connect()
        val now = System.currentTimeMillis()
        StubServer.fitness.addPoint("derived:com.google.weight:com.google.android.gms:merge_weight", now - 2 * hour, 70.26)
        StubServer.fitness.addPoint("derived:com.google.height:com.google.android.gms:merge_height", now - 3 * hour, 1.778)
        val extras = pendingJob()!!.extras
        fun runJob(): Pair<GoogleFitSyncService, Boolean> {
            val service = Robolectric.buildService(GoogleFitSyncService::class.java).create().get()
            // JobParameters is built directly with the scheduled job's id and extras; every other
            // field is empty.
            return service to service.onStartJob(JobParameters(null, null, 17001, extras, null, null, 0, false, false, false, null, null, null))
        }
        val (service, started) = runJob()
        assertTrue(started)
        // A true result from onStartJob means the upload goes on asynchronously, so the test waits
        // for jobFinished.
        idleUntil { shadowOf(service).isJobFinished }
        // Each upload carries the row id at index 1 and the value at index 3. The values are
        // rounded: 70.26 becomes "70.3" and 1.778 becomes "1.78".
        assertEquals(listOf("32001" to "70.3", "32000" to "1.78"), portal.fitnessUploads.map { it[1] to it[3] })
        // A second run straight away returns false: the job has no work left to run
        // asynchronously.
        assertFalse(runJob().second)

        portal.unlinkDevice(extras.getString(jobKey + "linkedid"))
        StubServer.fitness.addPoint("derived:com.google.weight:com.google.android.gms:merge_weight", now, 70.0)
        // The last sync is set 3 h back, so the new point at now falls after it. The device is
        // unlinked, though, so the run cancels the job and the uploads stay at 2.
        PreferenceStore.putString(GoogleFitSyncTask::class.java.name + "#lastsync#" + extras.getString(jobKey + "linkedid"), "${now - 3 * hour}")
        val (unlinked, _) = runJob()
        idleUntil { shadowOf(unlinked).isJobFinished && pendingJob() == null }
        assertEquals(2, portal.fitnessUploads.size)
    }
}
