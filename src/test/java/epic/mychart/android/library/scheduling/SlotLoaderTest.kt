/*
 * Checks SlotLoader against a portal stub server whose address reaches the library through a
 * system property that is set before each test and cleared after it. The load helper marks a date
 * Loading, gives it to the loader and waits for the SlotDate that comes back. One test reads a
 * day's grouped slots, sends one through a Parcel and checks three cases that come back
 * Unavailable. The other checks that reset drops a load while it is still in flight.
 */
package epic.mychart.android.library.scheduling

import android.os.Looper
import android.os.Parcel
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.utilities.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** A date's slots come from the portal stand-in into its SlotDate, which they mark available or not. */
@RunWith(RobolectricTestRunner::class)
class SlotLoaderTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own server,
     * which tearDown shuts down.
     */
    private val server = PortalStubServer().start(0)

    @Before
    fun pointLibraryAtStandIn() {
        // The library reads the server's address from this property, so it must be set before the
        // test makes any loader request.
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    private fun load(loader: SlotLoader, day: String): SlotDate? {
        val date = SlotDate(DateUtil.parseDate(day, DateUtil.DateFormatType.SERVER_DATE))
        date.setStatus(SlotDate.SlotStatus.Loading)
        loader.setCurrentDate(date)
        var loaded: SlotDate? = null
        loader.load(RuntimeEnvironment.getApplication()) { loaded = it as SlotDate }
        val end = System.currentTimeMillis() + 10_000
        // The callback only runs when the main looper is idled, so the loop idles it every 10 ms.
        // After 10 s it gives up and returns null, which the callers' !! turns into a failure.
        while (loaded == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return loaded
    }

    @Test
    fun slotsOfADayAreGroupedIntoItsDate() {
        val loader = SlotLoader(0, null, false, hashMapOf("P100" to arrayListOf("D10", "D20")))
        val monday = load(loader, "2027-01-04")!!
        assertEquals(SlotDate.SlotStatus.Available, monday.status)
        assertEquals(6, monday.slots.size)
        val first = monday.slots[0]
        assertEquals("09:00", DateUtil.formatDate(null, first.time, DateUtil.DateFormatType.SERVER_TIME))
        assertEquals(monday.date, first.date)
        val option = first.appointments[0].pools[0].options[0]
        assertEquals("P100", option.resource.provider.id)
        assertEquals("1001", option.visitTypeId)

        // a slot at midnight UTC, with an option at midnight an hour east of UTC, keeps its times through a parcel
        first.time = Date(0)
        option.time = Date(-3_600_000)
        val parcel = Parcel.obtain()
        first.writeToParcel(parcel, 0)
        // Rewinds the parcel so that createFromParcel reads from the first byte written.
        parcel.setDataPosition(0)
        val restored = Slot.CREATOR.createFromParcel(parcel)
        assertEquals(Date(0), restored.time)
        assertEquals(Date(-3_600_000), restored.appointments[0].pools[0].options[0].time)

        // 2027-01-09 is the Saturday after that Monday. The next two loads use provider P999, or a
        // list holding only 1002 where the day's option has visit type 1001; all three come back
        // Unavailable.
        assertEquals(SlotDate.SlotStatus.Unavailable, load(loader, "2027-01-09")!!.status)
        assertEquals(SlotDate.SlotStatus.Unavailable, load(SlotLoader(0, null, false, hashMapOf("P999" to arrayListOf("D10"))), "2027-01-04")!!.status)
        assertEquals(SlotDate.SlotStatus.Unavailable, load(SlotLoader(0, arrayListOf("1002"), false, hashMapOf("P100" to arrayListOf("D10"))), "2027-01-04")!!.status)
    }

    @Test
    fun resetDropsTheLoadUnderWay() {
        val loader = SlotLoader(1, null, false, hashMapOf("P200" to arrayListOf("D20")))
        val date = SlotDate(DateUtil.parseDate("2027-01-05", DateUtil.DateFormatType.SERVER_DATE))
        date.setStatus(SlotDate.SlotStatus.Loading)
        loader.setCurrentDate(date)
        var told = false
        loader.load(RuntimeEnvironment.getApplication()) { told = true }
        // Reset comes before the main looper is idled, so the load's callback cannot have run yet,
        // and the date's status drops straight to Unknown.
        loader.reset()
        assertEquals(SlotDate.SlotStatus.Unknown, date.status)
        // The pause gives the request time to answer and post its result. Neither the callback nor
        // the date's status or slots may change afterwards.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, told)
        assertEquals(SlotDate.SlotStatus.Unknown, date.status)
        assertNull(loader.getCurrentDate().slots.firstOrNull())
    }
}
