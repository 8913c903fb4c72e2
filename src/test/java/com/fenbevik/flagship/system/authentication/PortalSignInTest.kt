/*
 * Drives portal sign-in against two stub servers. StubServer serves the app's account, and a
 * PortalStubServer serves the portal. Each test first calls signedInApp, so the app token exists
 * before the portal is given a user that carries it. Tests then either select health records on
 * the home screen's bottom bar or drive the library's activities by hand, passing each activity's
 * result to the next through Robolectric shadows. start points the library at this test's portal
 * through a system property, and stop clears that property and shuts the portal down.
 */
package com.fenbevik.flagship.system.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R as AppR
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.salesforce.android.chat.ui.ChatUIClient
import epic.mychart.android.library.R
import epic.mychart.android.library.api.authentication.WPAPIAuthentication
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.prelogin.AuthenticationService
import epic.mychart.android.library.prelogin.EulaActivity
import epic.mychart.android.library.prelogin.LoginActivity
import epic.mychart.android.library.prelogin.LoginViewHandler
import epic.mychart.android.library.prelogin.PreferredOrgStore
import epic.mychart.android.library.prelogin.PreferredProvidersActivity
import epic.mychart.android.library.prelogin.TermsConditionsActivity
import epic.mychart.android.library.prelogin.WebServer
import epic.mychart.android.library.prelogin.WebServerListActivity
import epic.mychart.android.library.utilities.AppContextUtil
import epic.mychart.android.library.utilities.ApplicationContextProvider
import epic.mychart.android.library.utilities.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Portal sign-in: health records open the portal with the app's token (EpicAuthentication: token,
 * password, logout), the library's login screen with its organization list, and terms.
 */
@RunWith(RobolectricTestRunner::class)
class PortalSignInTest {
    /**
     * start(0) lets the system choose a free port, which is read back with url() in start. JUnit
     * builds a new instance for each test, so each test gets its own portal.
     */
    private val portal = PortalStubServer().start(0)

    @Before
    fun start() {
        StubServer.start()
        // signedInApp waits for the environment to read PRD before it signs in, so these two
        // values let it continue.
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // StubServer is reached as a shared object, so this account's failure count and lock would
        // otherwise carry over from earlier wrong-password attempts. getValue throws if the
        // account is missing.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        // Hands the portal's address to the library through the property that MyChartManager
        // names.
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
    }

    @After
    fun stop() {
        // The property is cleared before the portal shuts down, so no later test starts with an
        // address whose server is gone.
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        portal.shutdown()
    }

    /** The started app with its user signed in; returns a screen of the app and the user's token. */
    private fun signedInApp(): Pair<FragmentActivity, String> {
        // Starting the splash screen starts the app, and the configuration wait below depends on
        // that.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        // await blocks until the login call finishes, so authToken is set when this function
        // returns.
        api.login("patient@example.com", "Passw0rd!").await()
        // A bare FragmentActivity serves as the screen that the portal calls are made from.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Drains every intent this screen has queued, so later reads of nextStartedActivity only
        // see activities that the portal calls start.
        while (shadowOf(screen).nextStartedActivity != null) { }
        // The !! fails the test here if the login left no token.
        return screen to api.authToken!!
    }

    @Test
    fun healthRecordsSignInToThePortalWithTheAppTokenThenLogOut() {
        val (_, token) = signedInApp()
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        // The home host's NavController is taken so the test can wait on its current destination
        // after the bar item changes.
        val navController = (home.supportFragmentManager.findFragmentById(AppR.id.nav_host_container) as NavHostFragment).navController
        val bar = home.findViewById<BottomNavigationView>(AppR.id.home_nav_bar)

        // The portal user is created with the app's token, so health records can open a portal
        // session with it. The proxy patient gives the access list a second entry.
        portal.addUser("FENBEVIK", "patient@example.com", "Portal1!", token, "Pat Doe", "None").addProxyPatient("patient@example.com", "Kim Doe")
        bar.selectedItemId = AppR.id.healthRecordsFragment
        idleUntil { navController.currentDestination!!.id == AppR.id.healthRecordsFragment }
        assertFalse(home.isFinishing)
        assertTrue(ApplicationContextProvider.hasActiveSession())
        // The access list holds the user first and the proxy second, and the next line shows their
        // identifiers numbered from "0" in that order.
        assertEquals(listOf("Pat Doe", "Kim Doe"), AppContextUtil.getPatientAccessList().map { it.name })
        assertEquals(listOf("0", "1"), AppContextUtil.getPatientAccessList().map { it.identifier })
        // Opening health records opened exactly one portal session.
        assertEquals(1, portal.sessionCount)

        // epicLogout ends the session that the health-records navigation opened.
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogout(home)
        assertFalse(ApplicationContextProvider.hasActiveSession())
    }

    @Test
    fun healthRecordsRefusedByThePortalShowUnableToLoadWhoseChatStartsTheChat() {
        signedInApp() // the portal holds no account for this person
        // Cleared so the wait after the click only passes once the chat button has created a new
        // client.
        ChatUIClient.current = null
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        home.findViewById<BottomNavigationView>(AppR.id.home_nav_bar).selectedItemId = AppR.id.healthRecordsFragment
        idleUntil { home.findViewById<View>(AppR.id.btnChatWithCA) != null }
        // This title is the unable-to-load state that the portal's refusal produces.
        assertEquals("Health records can't be loaded", home.findViewById<TextView>(AppR.id.tvTitle).text.toString())

        home.findViewById<View>(AppR.id.btnChatWithCA).performClick()
        idleUntil { ChatUIClient.current != null }
        // The chat's visitor name is the user's first name alone.
        assertEquals("Pat", ChatUIClient.current.configuration.chatConfiguration.visitorName)
    }

    @Test
    fun healthRecordsWhoseProfileCannotBeFetchedShowUnableToLoad() {
        signedInApp()
        // Removing the profile makes fetching it fail. The !! fails the test if the stub did not
        // hold the profile.
        val profile = StubServer.identity.profiles.remove("00u-patient")!!
        try {
            val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
            home.findViewById<BottomNavigationView>(AppR.id.home_nav_bar).selectedItemId = AppR.id.healthRecordsFragment
            idleUntil { home.findViewById<View>(AppR.id.btnChatWithCA) != null }
            assertEquals("Health records can't be loaded", home.findViewById<TextView>(AppR.id.tvTitle).text.toString())
        } finally {
            // Restored in finally even when an assertion fails, because the identity stub is
            // shared and later sign-ins need this profile.
            StubServer.identity.profiles["00u-patient"] = profile
        }
    }

    @Test
    fun passwordLoginShowsTermsAndFinishesWhenAccepted() {
        val (screen, token) = signedInApp()
        // This user carries the terms status "UpdatedTerms", while the other tests use "None", and
        // the password login here stops at the terms screen.
        portal.addUser("FENBEVIK", "pat", "Portal1!", token, "Pat Doe", "UpdatedTerms")
        GlobalContext.get().koin.get<EpicAuthentication>().epicLoginPwd(screen, "pat", "Portal1!")

        var started: Intent? = null
        // Each pass reads the intents started since the last pass and skips those that are not the
        // terms screen. The `started ?:` keeps an intent once found, so later passes don't consume
        // more.
        idleUntil {
            started = started ?: generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == TermsConditionsActivity::class.java.name }
            started != null
        }
        // Built with the captured intent so the terms screen gets the extras the login put there.
        val terms = Robolectric.buildActivity(TermsConditionsActivity::class.java, started).setup().get()
        // The terms arrive after setup, so the test waits for them before reading their content.
        idleUntil { terms.termsConditions != null }
        assertTrue(terms.termsConditions.content.contains("<b>Pat Doe</b>"))

        // Accepting finishes the terms screen and the screen that started the login, and the
        // session stays active.
        terms.findViewById<Button>(R.id.TermsConditions_Accept).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(terms.isFinishing)
        assertTrue(ApplicationContextProvider.hasActiveSession())
    }

    @Test
    fun loginScreenAfterEulaSignsInAndMapsWrongPassword() {
        val (_, token) = signedInApp()
        // A user with no pending terms, so a right password completes the login directly.
        portal.addUser("FENBEVIK", "pat", "Portal1!", token, "Pat Doe", "None")
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup()
        val login = controller.get()

        acceptEula(login)
        // The pause and resume come after the EULA result, and the wait below expects the login
        // pager to hold one page afterwards.
        controller.pause().resume()
        idleUntil { login.loginPager.childCount == 1 }
        // The page's view holder is stored as the tag of its view, which gives access to its
        // fields and button.
        val page = login.loginPager.getChildAt(0).tag as LoginViewHandler.LoginViewHolder

        fun submit(password: String) {
            page.usernameField.text = "pat"
            page.passwordField.text = password
            page.loginButton.performClick()
        }
        // A wrong password shows an alert dialog fragment with the library's login-failed message
        // and opens no session.
        submit("wrong")
        idleUntil { login.supportFragmentManager.fragments.any { it is DialogFragment } }
        val alert = (login.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog as AlertDialog
        assertEquals(login.getString(R.string.wp_login_alertloginfailed), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(ApplicationContextProvider.hasActiveSession())

        // The alert is dismissed first, and then the right password finishes the login screen and
        // keeps "pat" as the saved username of the current server.
        alert.dismiss()
        submit("Portal1!")
        idleUntil { login.isFinishing }
        assertTrue(ApplicationContextProvider.hasActiveSession())
        assertEquals("pat", AppContextUtil.getCurrentWebServer().savedUsername)
    }

    /** The login screen opens the EULA first; the user accepts it. */
    private fun acceptEula(login: LoginActivity) {
        // The login screen starts the EULA for result. Its intent is kept so the result can be
        // delivered against it.
        val eula = shadowOf(login).nextStartedActivityForResult
        assertEquals(EulaActivity::class.java.name, eula.intent.component!!.className)
        // A separate EulaActivity is built and accepted. The RESULT_OK is then handed to the login
        // screen by hand, because Robolectric does not route results between activities itself.
        Robolectric.buildActivity(EulaActivity::class.java).setup().get().findViewById<Button>(R.id.EULA_Accept).performClick()
        shadowOf(login).receiveResult(eula.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun loginScreenPicksAnOrganizationFoundInTheList() {
        // Sets the stored server type to the phonebook kind before the login screen is built.
        PreferenceStore.putString("CustomServerType", WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK.name)
        // Two organizations are added, and the search below narrows them to one.
        portal.addOrganization("NORTH", "North Clinic", "US", "WI").addOrganization("SOUTH", "South Hospital", "US", "TX")
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        acceptEula(login)

        // With no organization kept yet, the preferred list opens the organization list.
        val providersStart = shadowOf(login).nextStartedActivityForResult
        // Each activity is built from the intent captured from the one that started it, chaining
        // login, then preferred providers, then the organization list.
        val providers = Robolectric.buildActivity(PreferredProvidersActivity::class.java, providersStart.intent).setup().get()
        val listStart = shadowOf(providers).nextStartedActivityForResult
        val list = Robolectric.buildActivity(WebServerListActivity::class.java, listStart.intent).setup().get()
        // The list loads its servers after setup. Searching before they arrive would filter
        // nothing.
        idleUntil { list.serversLoaded }
        // The lower-case query leaves one entry out of "North Clinic" and "South Hospital", so the
        // match ignores case.
        list.searchBox.setText("south")
        idleUntil { list.serverList.adapter.count == 1 }
        list.serverList.performItemClick(null, 0, 0)

        // The list's result goes back to the preferred-providers screen by hand, and that screen
        // finishes as soon as it gets it.
        shadowOf(providers).receiveResult(listStart.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertTrue(providers.isFinishing)
        // That screen's result goes on to the login screen. The chosen SOUTH ends up both in the
        // login screen's server list and in PreferredOrgStore.
        shadowOf(login).receiveResult(providersStart.intent, shadowOf(providers).resultCode, shadowOf(providers).resultIntent)
        assertEquals(listOf("SOUTH"), login.servers.map { it.orgId })
        assertEquals(listOf("SOUTH"), PreferredOrgStore.loadOrgIds())
    }

    @Test
    fun loginResultsMapToTheirMessagesAndUnknownToCancelled() {
        val app = RuntimeEnvironment.getApplication()
        // A result intent built from Failed reads back as Failed, and its message is the same
        // login-failed string that the wrong-password test saw.
        val failed = AuthenticationService.createResultIntent(AuthenticationService.LoginResult.Failed)
        assertEquals(AuthenticationService.LoginResult.Failed, WPAPIAuthentication.getLoginResult(failed))
        assertEquals(app.getString(R.string.wp_login_alertloginfailed), AuthenticationService.LoginResult.Failed.getErrorMessage(app))
        // A null intent and an intent holding only an unrelated extra both read as UserCanceled.
        assertEquals(AuthenticationService.LoginResult.UserCanceled, WPAPIAuthentication.getLoginResult(null))
        assertEquals(AuthenticationService.LoginResult.UserCanceled, WPAPIAuthentication.getLoginResult(Intent().putExtra("x", "y")))
        // NonHomeAccess has no message of its own here: it maps to the generic server-error
        // string.
        assertEquals(AuthenticationService.LoginResult.NonHomeAccess.getErrorMessage(app), app.getString(R.string.wp_generic_alert_servererror))
    }
}
