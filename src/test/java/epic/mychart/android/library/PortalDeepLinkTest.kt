/*
 * Runs the app against two stub servers, the app's own backend and a portal server per test
 * instance. It signs the patient in to the app, registers a matching portal user with chosen
 * security points and signs that user in to the portal, then drives portal features through deep
 * links and library APIs. portalUser must run before any step that uses screen, because it creates
 * the activity that the portal login and the link polling use. The @Before and @After steps reset
 * shared state: the stub account's failures and lock, the server URL property, the library session
 * and any pending deep link.
 */
package epic.mychart.android.library

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Switch
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.accountsettings.AccountSettingsActivity
import epic.mychart.android.library.api.general.WPAccessResult
import epic.mychart.android.library.api.geolocation.WPAPIAppointmentLocationManager
import epic.mychart.android.library.api.healthreminders.WPAPIHealthReminders
import epic.mychart.android.library.api.healthsummary.WPAPIHealthSummary
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.general.DeepLinkExecutor
import epic.mychart.android.library.customobjects.ErrorInfo
import epic.mychart.android.library.healthreminders.HealthRemindersActivity
import epic.mychart.android.library.images.ProviderBlobImageResponse
import epic.mychart.android.library.location.activities.AppointmentArrivalSetupActivity
import epic.mychart.android.library.onmyway.WebOnMyWayActivity
import epic.mychart.android.library.preferences.PreferencesFragmentActivity
import epic.mychart.android.library.scheduling.ScheduleStartActivity
import epic.mychart.android.library.springboard.DeepLinkHomeActivity
import epic.mychart.android.library.springboard.WebFeatureActivity
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity
import epic.mychart.android.library.utilities.ApplicationContextProvider
import epic.mychart.android.library.utilities.CustomAsyncTask
import epic.mychart.android.library.utilities.TaskCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Portal features from a signed-in portal session: deep links, arrival setup, health reminders and summary, provider photos. */
@RunWith(RobolectricTestRunner::class)
class PortalDeepLinkTest {
    private val portal = PortalStubServer().start(0)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by portalUser; reading it before that call throws an uninitialised-property error.
     */
    private lateinit var screen: FragmentActivity

    @Before
    fun start() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // Clears the failure count and lock on the shared patient account so state left by another
        // test cannot block the sign-in in portalUser.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        // Points the library at this test's portal server through a system property.
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
        ApplicationContextProvider.clearSession()
        // The first test shows that a link held before portal login is opened after it, so a link
        // left pending here would be replayed in this test.
        DeepLinkExecutor.pendingDeepLink = null
    }

    @After
    fun stop() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        // Resets the URL the library keeps, which clearing the property alone does not touch.
        MyChartManager.setServerUrl(null)
        ApplicationContextProvider.clearSession()
        portal.shutdown()
    }

    /** The app started and signed in; the portal user "pat" has the given security points. Logs in to the portal unless told not to. */
    private fun portalUser(vararg securityPoints: String, login: Boolean = true) {
        // The splash must have routed before the app login, since the API's configuration is only
        // applied by then.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null } // the splash has routed (after its delay)
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        // authToken is read with !! below, so the login must have finished; await waits for it.
        api.login("patient@example.com", "Passw0rd!").await()
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Empties the started-activity queue, so later reads see only what the portal login and
        // links start.
        while (shadowOf(screen).nextStartedActivity != null) { }
        // The app's auth token goes to the portal user, so the user can only be added after the
        // app login; the vararg security points are spread into grantFeatures.
        portal.addUser("FENBEVIK", "pat", "Portal1!", api.authToken!!, "Pat Doe", "None").grantFeatures("pat", *securityPoints)
        if (login) portalLogin()
    }

    private fun portalLogin() {
        var signedIn: Boolean? = null
        // The portal login answers through a callback, so the answer is kept in a nullable flag
        // and polled: null means no answer yet. The answer itself is not checked.
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogin(screen, "pat", GlobalContext.get().koin.get<AuthenticationApi>().authToken!!) { signedIn = it }
        idleUntil { signedIn != null }
    }

    /** Android opens the link: the activity its intent filter names. */
    private fun openLink(url: String): Intent? {
        // Resolves the link as the system would, asserts that the deep-link home activity claims
        // it, builds that activity and returns what it started next, or null if it started
        // nothing.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // !! fails the test when no activity's intent filter matches the link.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(DeepLinkHomeActivity::class.java.name, target)
        val home = Robolectric.buildActivity(DeepLinkHomeActivity::class.java, intent).setup().get()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun linkOpenedBeforePortalLoginOpensItsWebFeatureAfterLogin() {
        portalUser("BILLING_ACCOUNTS_LIST", login = false)
        // Before the portal login the link is held and nothing starts.
        assertNull(openLink("epichttp://billing?tab=2"))

        portalLogin()
        // After the login the held link is started again as an ACTION_VIEW intent; other starts
        // are skipped, and if none matches, first throws and the test fails.
        val link = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        val feature = openLink(link.dataString!!)!!
        assertEquals(WebFeatureActivity::class.java.name, feature.component!!.className)
        val web = Robolectric.buildActivity(WebFeatureActivity::class.java, feature).setup().get()
        // The link's query tab=2 is carried over onto the web feature URL built from the portal's
        // address.
        assertEquals("${portal.url()}webapp/BILLING_ACCOUNTS_LIST?tab=2", shadowOf(web.findViewById<WebView>(R.id.wp_web_view)).lastLoadedUrl)
        assertEquals("Billing", web.supportActionBar!!.title.toString())
    }

    @Test
    fun linksOpenNativeScreensAndNothingWithoutSecurityPoint() {
        // Each granted security point lets its link host open one native screen.
        portalUser("ONMYWAY", "ACCOUNT_SETTINGS", "SCHEDULE_APPOINTMENT", "TRACK_MY_HEALTH", "APP_PREFERENCES")
        assertEquals(WebOnMyWayActivity::class.java.name, openLink("epichttp://onmyway")!!.component!!.className)
        assertEquals(AccountSettingsActivity::class.java.name, openLink("epichttp://accountsettings")!!.component!!.className)
        assertEquals(ScheduleStartActivity::class.java.name, openLink("epichttp://scheduling")!!.component!!.className)
        assertEquals(TrackMyHealthActivity::class.java.name, openLink("epichttp://trackmyhealth")!!.component!!.className)
        assertEquals(PreferencesFragmentActivity::class.java.name, openLink("epichttp://apppreferences")!!.component!!.className)
        // Billing was not granted here and nosuchfeature names no feature, so neither link starts
        // anything.
        assertNull(openLink("epichttp://billing"))
        assertNull(openLink("epichttp://nosuchfeature"))
    }

    @Test
    fun arrivalSetupFromLinkSwitchesTheArrivalSetting() {
        portalUser("APPOINTMENT_ARRIVAL_SETUP", "GEOLOCATION_SIGNIN")
        // Monitoring needs a secured device and both location permissions; these give
        // ACCESS_ALLOWED below.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals(WPAccessResult.ACCESS_ALLOWED, WPAPIAppointmentLocationManager.accessResultForAppointmentMonitoring(app))

        val setup = Robolectric.buildActivity(AppointmentArrivalSetupActivity::class.java, openLink("epichttp://appointmentarrivalsetup")).setup().get()
        val enabled = setup.findViewById<Switch>(R.id.wp_arrival_setup_switch)
        // The first click turns arrival monitoring on, which the update request then relies on.
        enabled.performClick()
        var updated = false
        // updated is asserted with no wait, so the callback is expected to run before the call
        // returns; a null argument means success.
        WPAPIAppointmentLocationManager.requestUpdateForMonitoredAppointment(app) { updated = it == null }
        assertEquals(true, updated)

        // A second click turns the setting back off, and access then reports it as disabled.
        enabled.performClick()
        assertEquals(WPAccessResult.FEATURE_SETTING_DISABLED, WPAPIAppointmentLocationManager.accessResultForAppointmentMonitoring(app))
    }

    @Test
    fun healthRemindersAndSummaryNeedSessionAndSecurityPoint() {
        // With no portal session yet, access is refused as not authenticated.
        assertEquals(WPAccessResult.NOT_AUTHENTICATED, WPAPIHealthSummary.accessResultForHealthSummary())
        // The server is told the feature is off, so even with the security point granted the
        // result asks for a server update and no intent is made.
        portal.disableFeatures("HEALTH_SUMMARY")
        portalUser("HEALTH_REMINDERS_LIST", "HEALTH_SUMMARY")
        assertEquals(WPAccessResult.MISSING_SERVER_UPDATE, WPAPIHealthSummary.accessResultForHealthSummary())
        assertNull(WPAPIHealthSummary.makeHealthSummaryIntent(app))

        // Reminders are granted and supported, so an intent is made and its web screen loads the
        // reminders page from the portal.
        val reminders = WPAPIHealthReminders.makeHealthRemindersIntent(app)!!
        val web = Robolectric.buildActivity(HealthRemindersActivity::class.java, reminders).setup().get()
        assertEquals("${portal.url()}webapp/HEALTH_REMINDERS_LIST", shadowOf(web.findViewById<WebView>(R.id.wp_web_view)).lastLoadedUrl)
    }

    @Test
    fun providerPhotoLoadsFromPortalSession() {
        // Writes a 3 by 2 PNG with the JVM's ImageIO, so the decoded bitmap's size proves the
        // bytes came through the portal.
        val png = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }
        portal.addProviderPhoto("P1", png.toByteArray())
        portalUser()
        // Runs the library's provider photo request and waits for its callback; the result is
        // either the parsed response or the ErrorInfo.
        fun load(id: String): Any? {
            var result: Any? = null
            CustomAsyncTask(object : TaskCallback<ProviderBlobImageResponse> {
                override fun onSuccess(photo: ProviderBlobImageResponse) { result = photo }
                override fun onFailure(error: ErrorInfo) { result = error }
            }).callForObject("providerPhoto", arrayOf(id), ProviderBlobImageResponse::class.java, "GetProviderPhotoResponse", 30)
            idleUntil { result != null }
            return result
        }
        val photo = (load("P1") as ProviderBlobImageResponse).toDrawable(app).bitmap
        assertEquals(3 to 2, photo.width to photo.height)
        // Only P1 was added to the portal, so asking for P2 is expected to end in onFailure.
        assert(load("P2") is ErrorInfo)
    }
}
