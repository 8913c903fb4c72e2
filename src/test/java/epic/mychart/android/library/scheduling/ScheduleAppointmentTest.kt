/*
 * Walks the scheduling screens against a signed-in portal session. It moves from one activity to
 * the next by taking the intent each one starts and building that activity under Robolectric.
 * portalSession() signs the app and the portal in and can grant portal features, next() waits for
 * the next started activity and checks its class, and slotsShown() waits until a slot list is
 * filled. One test books a slot and then checks the portal and the slot list, one starts from a
 * scheduling link, and one checks how the date strip groups days by month.
 */
package epic.mychart.android.library.scheduling

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.R
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.springboard.DeepLinkHomeActivity
import epic.mychart.android.library.utilities.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Scheduling from a signed-in portal session: reason, provider and location, slots by date, review and booking. */
@RunWith(RobolectricTestRunner::class)
class ScheduleAppointmentTest {
    /**
     * Each test instance gets its own portal, wired to the library in start() and shut down in
     * stop().
     */
    private val portal = PortalStubServer().start(0)

    @Before
    fun start() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // Clears any failures or lock on the account so that each test's login succeeds.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
    }

    @After
    fun stop() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        MyChartManager.setServerUrl(null)
        portal.shutdown()
    }

    /** The app started and signed in, then signed in to the portal with its token; returns a screen of the app. */
    private fun portalSession(vararg securityPoints: String): FragmentActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // the splash has routed
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        api.login("patient@example.com", "Passw0rd!").await()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Grants the given security points to the portal user; with none passed, the user has only
        // what addUser gives.
        portal.addUser("FENBEVIK", "pat", "Portal1!", api.authToken!!, "Pat Doe", "None").grantFeatures("pat", *securityPoints)
        var signedIn: Boolean? = null
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogin(screen, "pat", api.authToken!!) { signedIn = it }
        idleUntil { signedIn != null }
        // Fails the test here if the portal sign-in was refused, rather than later on some screen.
        assertTrue(signedIn!!)
        // Returns a new screen, separate from the one used to sign in.
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Checks the class of the started activity before building it, so a wrong route fails as a
        // clear mismatch.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun slotsShown(slots: SlotsViewActivity): ListView {
        val list = slots.findViewById<ListView>(R.id.SlotsView_SlotList)
        // Waits until the list is shown and the slots are loaded.
        idleUntil { list.visibility == View.VISIBLE && slots.slots.isNotEmpty() }
        return list
    }

    @Test
    fun bookingASlotKeepsItAtThePortalAndTakesItOffTheList() {
        val screen = portalSession()
        // Origin LIBRARY goes into the start intent; the link test shows a different ending when
        // scheduling starts from a link.
        screen.startActivity(ScheduleStartActivity.createStartIntent(screen, ScheduleStartActivity.Origin.LIBRARY))
        val start = next(screen, ScheduleStartActivity::class.java)
        // The find button is enabled once the defaults have loaded, and the first reason, provider
        // and location are preselected.
        idleUntil { start.buttonEnabled }
        assertEquals("Office visit", start.findViewById<TextView>(R.id.ScheduleStart_ReasonForVisitValue).text.toString())
        assertEquals("Dana Reyes, MD", start.providerValue.text.toString())
        assertEquals("North Clinic", start.locationValue.text.toString())

        // The location dialog lists each center's providers under it: North (Dana), South (Sam).
        start.findViewById<View>(R.id.ScheduleStart_LocationProviderContainer).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.LocationAndProvider_List)
        // Row 3 is the provider under the second center, so picking it sets both the provider and
        // the location.
        assertEquals(4, list.adapter.count)
        list.performItemClick(null, 3, 3)
        assertEquals("Sam Okafor, NP", start.providerValue.text.toString())
        assertEquals("South Clinic", start.locationValue.text.toString())

        start.findViewById<View>(R.id.ScheduleStart_FindAvailableTimes).performClick()
        // Peeked and kept so the same slot search can be opened again after booking.
        val slotsIntent = shadowOf(start).peekNextStartedActivity()
        val slots = next(start, SlotsViewActivity::class.java)
        val slotList = slotsShown(slots)
        // The selected day is the first available one; every earlier day in the strip is
        // unavailable.
        val day = slots.dates[slots.selectedPosition]
        assertEquals(SlotDate.SlotStatus.Available, day.status)
        assertTrue(slots.dates.take(slots.selectedPosition).all { it.status == SlotDate.SlotStatus.Unavailable })
        assertEquals(3, slots.slots.size)

        // Position 0 is the 09:00 slot, as the booking key below shows.
        slotList.performItemClick(null, 0, 0)
        val review = next(slots, SlotReviewActivity::class.java)
        idleUntil { review.findViewById<View>(R.id.SlotReview_Content).visibility == View.VISIBLE }
        assertEquals("Office visit", review.supportActionBar!!.title.toString())
        assertEquals("Internal Medicine", review.findViewById<TextView>(R.id.SlotReview_Department).text.toString())
        assertEquals("200 South St", review.findViewById<TextView>(R.id.SlotReview_Directions_Text).text.toString())

        review.findViewById<TextView>(R.id.SlotReview_Comments).text = "Knee pain"
        review.findViewById<View>(R.id.SlotReview_Schedule).performClick()
        // The booking key holds the day in server date format and the slot's time.
        val date = DateUtil.formatDate(null, day.date, DateUtil.DateFormatType.SERVER_DATE)
        idleUntil { portal.bookings.isNotEmpty() }
        // Exactly one booking, kept at the portal under the signed-in portal user.
        assertEquals(mapOf("P200|D20|$date|09:00" to "pat"), portal.bookings)
        val done = next(review, ScheduleStartActivity::class.java)
        // Booking returns to a new start screen, which sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)
        assertTrue(done.isFinishing)

        // A copy of the saved intent reopens the same search; the booked 09:00 slot is gone,
        // leaving two of the three.
        val again = Robolectric.buildActivity(SlotsViewActivity::class.java, Intent(slotsIntent)).setup().get()
        slotsShown(again)
        assertEquals(day.date, again.dates[again.selectedPosition].date)
        assertEquals(listOf("10:30", "14:00"), again.slots.map { DateUtil.formatDate(null, it.time, DateUtil.DateFormatType.SERVER_TIME) })
    }

    @Test
    fun aBookingFromTheSchedulingLinkReturnsToTheHomeHost() {
        // The link path needs the SCHEDULE_APPOINTMENT feature granted at the portal.
        portalSession("SCHEDULE_APPOINTMENT")
        // The scheduling link is opened through the deep-link activity as an ACTION_VIEW intent,
        // and that activity routes to the start screen.
        val link = Robolectric.buildActivity(DeepLinkHomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("epichttp://scheduling"))).setup().get()
        val start = next(link, ScheduleStartActivity::class.java)
        idleUntil { start.buttonEnabled }
        start.findViewById<View>(R.id.ScheduleStart_FindAvailableTimes).performClick()
        val slots = next(start, SlotsViewActivity::class.java)
        slotsShown(slots).performItemClick(null, 0, 0)
        val review = next(slots, SlotReviewActivity::class.java)
        idleUntil { review.findViewById<View>(R.id.SlotReview_Content).visibility == View.VISIBLE }
        review.findViewById<View>(R.id.SlotReview_Schedule).performClick()
        idleUntil { shadowOf(review).peekNextStartedActivity() != null }
        // Started from a link, the review then starts the home host instead of returning to a
        // start screen.
        assertEquals(HomeNavigationHost::class.java.name, shadowOf(review).nextStartedActivity.component!!.className)
    }

    @Test
    fun stripDatesAreGroupedByMonth() {
        val day = { text: String -> DateUtil.parseDate(text, DateUtil.DateFormatType.SERVER_DATE) }
        // Builds the strip straight from an intent with the id map given here, so no sign-in or
        // slot loading is involved.
        val intent = SlotsViewActivity.createIntent(RuntimeEnvironment.getApplication(), hashMapOf("P100" to arrayListOf("D10")),
            day("2026-12-28"), day("2027-02-10"), 0, null, ScheduleStartActivity.Origin.LIBRARY)
        val slots = Robolectric.buildActivity(SlotsViewActivity::class.java, intent).setup().get()
        // Counted from index 0, the strip holds the last four December days, all 31 of January and
        // nine of February, 44 in all, so it stops the day before the end date.
        assertEquals(44, slots.dates.size)
        // Index 4 is the first January day and 35 the first February day, so these lookups land on
        // month starts; month -1 gives 0.
        assertEquals(4, slots.dateAdapter.getPositionForMonth(12))
        assertEquals(35, slots.dateAdapter.getPositionForMonth(1))
        assertEquals(0, slots.dateAdapter.getPositionForMonth(-1))

        val month = slots.findViewById<TextView>(R.id.SlotsView_MonthText)
        // Indices 0 to 5 span December and January, so both names show, and the first month has no
        // previous button.
        slots.updateMonthHeader(0, 5)
        assertEquals("December/January", month.text.toString())
        assertEquals(View.INVISIBLE, slots.previousMonthButton.visibility)
        // Indices 35 to 43 lie in February only; in the last month the next button is hidden and
        // the previous button is shown.
        slots.updateMonthHeader(35, 43)
        assertEquals("February", month.text.toString())
        assertEquals(View.VISIBLE, slots.previousMonthButton.visibility)
        assertEquals(View.INVISIBLE, slots.nextMonthButton.visibility)
    }
}
