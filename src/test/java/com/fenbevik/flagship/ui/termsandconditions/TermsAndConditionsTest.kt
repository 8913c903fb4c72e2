/*
 * The terms and conditions host for a signed-in account that has not accepted the current terms:
 * the stand-in's terms show and accept leads home; back signs out to login; an invalid session
 * restarts from login.
 */
package com.fenbevik.flagship.ui.termsandconditions

import android.widget.Button
import android.widget.TextView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.navigation.termsandconditions.TermsAndConditionsNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsTest {
    private val koin get() = GlobalContext.get().koin

    @Before
    fun start() {
        StubServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        shadowOf(splash).nextStartedActivity
    }

    private fun openTermsAsNewUser(email: String): TermsAndConditionsNavigationHost {
        koin.get<IdentityRepository>().startUserRegistration("Ted", "Ray", email, "Secret123!").await()
        koin.get<AuthenticationApi>().login(email, "Secret123!").await()
        return Robolectric.buildActivity(TermsAndConditionsNavigationHost::class.java).setup().get()
    }

    private fun nextClass(host: TermsAndConditionsNavigationHost): String {
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        return shadowOf(host).nextStartedActivity.component!!.className
    }

    @Test
    fun acceptingTheShownTermsLeadsHomeAndIsRemembered() {
        val host = openTermsAsNewUser("terms1@example.com")
        idleUntil { host.findViewById<TextView>(R.id.terms_text)?.text?.isNotEmpty() == true }
        assertEquals(StubServer.identity.terms, host.findViewById<TextView>(R.id.terms_text).text.toString())

        host.findViewById<Button>(R.id.accept_button).performClick()
        assertEquals(HomeNavigationHost::class.java.name, nextClass(host))
        assertTrue(koin.get<IdentityRepository>().getTermsAndConditions().isEmpty.await())
    }

    @Test
    fun backSignsOutAndRestartsFromLogin() {
        val host = openTermsAsNewUser("terms2@example.com")
        val revoked = StubServer.signIn.revoked.size
        host.onBackPressed()
        assertEquals(LoginActivity::class.java.name, nextClass(host))
        assertTrue(StubServer.signIn.revoked.size > revoked)
    }

    @Test
    fun invalidSessionRestartsFromLogin() {
        val host = openTermsAsNewUser("terms3@example.com")
        idleUntil { host.findViewById<TextView>(R.id.terms_text)?.text?.isNotEmpty() == true }
        StubServer.signIn.accessTokens.clear()
        StubServer.signIn.refreshTokens.clear()
        host.findViewById<Button>(R.id.accept_button).performClick()
        assertEquals(LoginActivity::class.java.name, nextClass(host))
        assertFalse(koin.get<IdentityRepository>().getTermsAndConditions().isEmpty.map { true }.onErrorReturnItem(false).await())
    }
}
