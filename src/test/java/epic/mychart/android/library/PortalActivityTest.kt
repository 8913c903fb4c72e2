/*
 * Builds three of the portal library's screens with Robolectric and checks what each shows once
 * set up. The licence screen shows its title, loads its bundled page and, on accept, returns a
 * result and sets its acceptance flag. The recent payments screen opens from an empty list. The
 * web screen shows its title and start URL and takes over only links that carry a destination
 * parameter.
 */
package epic.mychart.android.library

import android.app.Activity
import android.webkit.WebView
import android.net.Uri
import android.view.View
import android.widget.ListView
import epic.mychart.android.library.billing.RecentPaymentsActivity
import org.robolectric.RuntimeEnvironment
import epic.mychart.android.library.onmyway.WebOnMyWayActivity
import epic.mychart.android.library.prelogin.EulaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Library screens open through its base (PreLoginMyChartActivity), showing its layout and title. */
@RunWith(RobolectricTestRunner::class)
class PortalActivityTest {

    @Test
    fun eulaOpensThroughBaseWithLayoutAndTitle() {
        val activity = Robolectric.buildActivity(EulaActivity::class.java).setup().get()
        assertEquals("License Agreement", activity.supportActionBar!!.title.toString())
        val eula = activity.findViewById<WebView>(R.id.EULA_Text)
        assertEquals("file:///android_asset/branding_EULA.html", shadowOf(eula).lastLoadedUrl)
        // Reads the bundled asset directly, so the test fails if the page is missing from the
        // assets.
        assertTrue(activity.assets.open("branding_EULA.html").bufferedReader().readText().contains("License"))
        // The flag starts unset, so the accept click below is what sets it.
        assertFalse(EulaActivity.isEulaAccepted(activity))

        activity.findViewById<android.view.View>(R.id.EULA_Accept).performClick()
        // Accepting returns RESULT_OK and finishes the screen, and only then is the flag read as
        // set.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertTrue(EulaActivity.isEulaAccepted(activity))
    }

    @Test
    fun recentPaymentsOpensThroughTitledBase() {
        val app = RuntimeEnvironment.getApplication()
        // An empty payment list is enough to open the screen and fill its UI.
        val intent = RecentPaymentsActivity.createIntent(app, arrayListOf())
        val activity = Robolectric.buildActivity(RecentPaymentsActivity::class.java, intent).setup().get()
        assertEquals("Recent Payments", activity.supportActionBar!!.title.toString())
        assertEquals(View.VISIBLE, activity.findViewById<ListView>(R.id.RecentPayments_HeaderList).visibility)
        assertTrue(activity.isUIPopulated)
        // A null payment list yields no intent at all, while the empty list above still opens the
        // screen.
        assertEquals(null, RecentPaymentsActivity.createIntent(app, null))
    }

    @Test
    fun onMyWayOpensWebAppThroughJavaScriptBase() {
        val activity = Robolectric.buildActivity(WebOnMyWayActivity::class.java).setup().get()
        assertEquals("On My Way", activity.supportActionBar!!.title.toString())
        val web = activity.findViewById<WebView>(R.id.wp_web_view)
        assertEquals("http://localhost:8089/MyChart/webapp/OnMyWay", shadowOf(web).lastLoadedUrl)

        assertTrue(activity.shouldOverrideUri(Uri.parse("https://org.invalid/app?destination=epichttp%3A%2F%2Fmessages")))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("epichttp://messages", opened.dataString)
        assertEquals("OnMyWay", opened.getStringExtra("featureContext"))
        // Without a destination parameter the link is not taken over and false is returned.
        assertFalse(activity.shouldOverrideUri(Uri.parse("https://org.invalid/app?page=2")))
    }
}
