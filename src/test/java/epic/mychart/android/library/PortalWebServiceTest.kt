/*
 * Sends requests through the library's async task class to a portal stub server and checks parsed
 * successes and how failures are classed. call() turns the callback API into a value the test can
 * assert on by polling the main looper. The tests post a link request and read the link
 * information back for the linked device and another one. They then cause a server error, a parse
 * error and, after shutting the server down, a network error.
 */
package epic.mychart.android.library

import android.os.Looper
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.customobjects.ErrorInfo
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.googlefit.LinkInformation
import epic.mychart.android.library.utilities.CustomAsyncTask
import epic.mychart.android.library.utilities.SoapRequestBuilder
import epic.mychart.android.library.utilities.TaskCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Library web-service calls reach the portal stand-in server and their answers are parsed. */
@RunWith(RobolectricTestRunner::class)
class PortalWebServiceTest {
    private val server = PortalStubServer().start(0)

    @Before
    fun pointLibraryAtStandIn() {
        // Each test's server has its own URL, so the property is set before every test and cleared
        // after it.
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Starts a request with a callback that stores the outcome, then sleeps 10 ms and runs the
     * main looper's pending tasks until an outcome arrives or 10 seconds pass; it returns the
     * value, the ErrorInfo, or null on time-out.
     */
    private fun <T> call(start: (TaskCallback<T>) -> Unit): Any? {
        var result: Any? = null
        start(object : TaskCallback<T> {
            // A null success value is stored as an empty string, so it still ends the loop, which
            // stops only on a non-null result.
            override fun onSuccess(value: T) { result = value ?: "" }
            override fun onFailure(errorInfo: ErrorInfo) { result = errorInfo }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Robolectric's paused main looper runs posted tasks only when idled, so a callback
            // posted there would never run without this.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun postedLinkIsKeptAndReadBackIntoModel() {
        // Builds the request body in the same namespace the posting task uses; each start call is
        // paired with its end call before toString gives the finished document.
        val request = SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service).apply {
            startDocument(); startElement("LinkRequest"); addElement("DeviceId", "device-1"); endElement("LinkRequest"); endDocument()
        }.toString()
        // postRequest hands back the raw response text, so success is checked by searching it for
        // the Success element.
        val posted = call<String> { CustomAsyncTask(it).apply { setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service) }.postRequest("googlefit/link", request) }
        assertTrue((posted as String).contains("<Success>true</Success>"))

        // Reading back by the same device id reports both device and patient as linked; the last
        // argument names the element that is parsed into LinkInformation.
        val info = call<LinkInformation> { CustomAsyncTask(null, it).sendRequest("googlefit/linkinformation", arrayOf("device-1"), LinkInformation::class.java, "LinkInformation") }
        assertTrue((info as LinkInformation).isDeviceLinked && info.isPatientLinked)
        // Another device id is not linked, but the patient link from the earlier post still
        // counts.
        val other = call<LinkInformation> { CustomAsyncTask(null, it).sendRequest("googlefit/linkinformation", arrayOf("device-2"), LinkInformation::class.java, "LinkInformation") }
        assertFalse((other as LinkInformation).isDeviceLinked)
        assertTrue(other.isPatientLinked)
    }

    @Test
    fun failuresReachOnFailureWithTheirKind() {
        // An unknown service path yields a server error carrying the HTTP 404 status and the
        // server's message.
        val unknown = call<LinkInformation> { CustomAsyncTask(null, it).sendRequest("nosuch/service", null, LinkInformation::class.java, "LinkInformation") } as ErrorInfo
        assertEquals(ErrorInfo.ErrorType.SERVER_ERROR, unknown.errorType)
        assertEquals(404, unknown.httpStatus)
        assertEquals("Unknown service: nosuch/service", unknown.message)

        // The right service with the wrong element name fails parsing rather than the request.
        val wrongTag = call<LinkInformation> { CustomAsyncTask(null, it).sendRequest("googlefit/linkinformation", arrayOf("d"), LinkInformation::class.java, "Devices") } as ErrorInfo
        assertEquals(ErrorInfo.ErrorType.PARSE_ERROR, wrongTag.errorType)

        // With the server shut down the connection itself fails, which is classed as a network
        // error.
        server.shutdown()
        val offline = call<LinkInformation> { CustomAsyncTask(null, it).sendRequest("googlefit/linkinformation", arrayOf("d"), LinkInformation::class.java, "LinkInformation") } as ErrorInfo
        assertEquals(ErrorInfo.ErrorType.NETWORK_ERROR, offline.errorType)
    }
}
