/*
 * End-to-end Robolectric tests of the pre-login COVID-19 status against PortalStubServer and
 * StubServer. Each test first seeds the portal's status for the user. turnOnInSettings then starts
 * the app and signs in through AuthenticationApi and EpicAuthentication. It turns the feature on
 * from AccountSettingsActivity through its onboarding screen and waits for one restricted access
 * token before logging out. loginScreenWidget opens LoginActivity, accepts its EULA and returns
 * the status widget on the login page. The second test changes the portal between resumes to drive
 * the widget through its refusal and unreachable states.
 */
package com.brivitra.patientengagement.infectioncontrol

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivitra.patientengagement.infectioncontrol.views.PreloginCovidStatusWidget
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.accountsettings.AccountSettingsActivity
import epic.mychart.android.library.components.ComponentActivity
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.prelogin.EulaActivity
import epic.mychart.android.library.prelogin.LoginActivity
import epic.mychart.android.library.prelogin.LoginViewHandler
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
import org.robolectric.android.controller.ActivityController

/** The pre-login COVID-19 status: turned on in account settings, then shown on the library's login screen from the portal stand-in. */
@RunWith(RobolectricTestRunner::class)
class PreloginCovidStatusTest {
    /**
     * Port 0 lets the system pick a free port; url() then supplies the server URL property set in
     * start.
     */
    private val portal = PortalStubServer().start(0)

    @Before
    fun start() {
        // Resets StubServer so the configuration loads as PRD and the sign-in account is unlocked
        // with no failures left from an earlier test.
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        // Points the library at this portal; stop clears both the property and the manager's URL
        // so the next test does not inherit them.
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
    }

    @After
    fun stop() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        MyChartManager.setServerUrl(null)
        portal.shutdown()
    }

    /** The started app signed in to the portal as pat; account settings' COVID toggle, onboarding confirmed; the token is created; then logged out. */
    private fun turnOnInSettings() {
        // Starting the splash starts the app's flow; the test only waits for it to route, then
        // discards the activity it would start.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        // Login is attempted only once the API reports the PRD environment that StubServer serves.
        idleUntil { api.configuration.environment == "PRD" }
        api.login("patient@example.com", "Passw0rd!").await()
        // Registers the portal user with the token just issued, so the library sign-in below
        // presents a token this portal knows.
        portal.addUser("FENBEVIK", "pat", "Portal1!", api.authToken!!, "Pat Doe", "None")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var signedIn: Boolean? = null
        // epicLogin reports through a callback; the wait ends when it has run, whatever its
        // outcome.
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogin(screen, "pat", api.authToken!!) { signedIn = it }
        idleUntil { signedIn != null }
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java,
            AccountSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The toggle view exists only once the settings fragment is added, so both conditions are
        // awaited.
        idleUntil { settings.isDisplayFragmentAdded && settings.findViewById<View>(R.id.wp_devices_covid_prelogin) != null }

        settings.findViewById<View>(R.id.wp_devices_covid_prelogin).performClick()
        // The toggle starts the onboarding screen for a result; the test builds that screen from
        // the recorded intent.
        val started = shadowOf(settings).nextStartedActivityForResult
        val onboarding = Robolectric.buildActivity(ComponentActivity::class.java, started.intent).setup().get()
        onboarding.findViewById<Button>(R.id.wp_prelogin_covid_onboarding_confirm).performClick()
        assertTrue(onboarding.isFinishing)
        // Delivers the onboarding screen's result code and intent to settings, as the system would
        // after it finishes.
        shadowOf(settings).receiveResult(started.intent, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)
        // Waits until the portal has issued exactly one restricted access token for the user
        // before checking the toggle.
        idleUntil { portal.getRestrictedAccessTokenCount("pat") == 1 }
        assertTrue(settings.findViewById<CompoundButton>(R.id.wp_devices_covid_prelogin).isChecked)
        // Logs out so that loginScreenWidget sees the signed-out login screen.
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogout(settings)
    }

    /** The library's login screen (after its EULA) with the organization's page; returns the screen and the page's status widget. */
    private fun loginScreenWidget(): Pair<ActivityController<LoginActivity>, PreloginCovidStatusWidget> {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup()
        val login = controller.get()
        // LoginActivity first starts the EULA for a result; the assertion checks that this is what
        // it started.
        val eula = shadowOf(login).nextStartedActivityForResult
        assertEquals(EulaActivity::class.java.name, eula.intent.component!!.className)
        Robolectric.buildActivity(EulaActivity::class.java).setup().get().findViewById<Button>(R.id.EULA_Accept).performClick()
        // Reports the EULA as accepted with RESULT_OK and no data.
        shadowOf(login).receiveResult(eula.intent, Activity.RESULT_OK, null)
        // Pauses and resumes the screen after the result is delivered, then waits for exactly one
        // page in the pager.
        controller.pause().resume()
        idleUntil { login.loginPager.childCount == 1 }
        // Each pager page keeps its LoginViewHolder as the view tag, and the status widget is the
        // first child of its holder.
        val page = login.loginPager.getChildAt(0).tag as LoginViewHandler.LoginViewHolder
        assertEquals(View.VISIBLE, page.covidWidgetHolder.visibility)
        return controller to page.covidWidgetHolder.getChildAt(0) as PreloginCovidStatusWidget
    }

    /**
     * Reads a TextView inside the widget by id as a plain String, for comparisons.
     */
    private fun PreloginCovidStatusWidget.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun settingsTurnsItOnAndTheLoginScreenShowsTheStatus() {
        // Seeds a completed, fully dosed status for the user before the feature is turned on.
        portal.setCovidStatus("pat", "Completed", true, "2 of 2 doses", "NotDetected", "shc:/567629095243206034602924")
        turnOnInSettings()
        val (_, widget) = loginScreenWidget()
        // The widget fills its status after the page appears, so the test waits for the text
        // rather than reading it at once.
        idleUntil { widget.text(R.id.wp_prelogin_covid_status_text) == "Fully vaccinated" }
        assertEquals("COVID-19 status for Pat Doe", widget.text(R.id.wp_prelogin_covid_name_text))
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.wp_prelogin_covid_show_barcodes_button).visibility)
    }

    /** A test result shows when there are no vaccinations; on resume a token the portal refused shows its message, an unreachable portal the general error. */
    @Test
    fun testResultThenRefusalMessageThenGeneralError() {
        // Seeds a status with vaccination not started and a detected test; the widget is expected
        // to show the test line and no barcode button.
        portal.setCovidStatus("pat", "NotStarted", false, null, "Detected")
        turnOnInSettings()
        val (controller, widget) = loginScreenWidget()
        idleUntil { widget.text(R.id.wp_prelogin_covid_status_text) == "Latest test: detected" }
        assertEquals(View.GONE, widget.findViewById<View>(R.id.wp_prelogin_covid_show_barcodes_button).visibility)

        // After access is revoked, the load triggered by the next pause and resume shows the
        // refusal message.
        portal.revokeRestrictedAccess("pat")
        controller.pause().resume()
        idleUntil { widget.findViewById<View>(R.id.wp_prelogin_covid_status_errortext).visibility == View.VISIBLE }
        assertEquals("This device can no longer show the COVID-19 status. Turn it on again in account settings.",
            widget.text(R.id.wp_prelogin_covid_status_errortext))

        // With the portal shut down, the next resume's load cannot connect and the widget shows
        // the general error; stop shuts it down again.
        portal.shutdown()
        controller.pause().resume()
        idleUntil { widget.text(R.id.wp_prelogin_covid_status_errortext) == "Your COVID-19 status could not be loaded." }
    }
}
