/*
 * The terms and conditions host for a signed-in account that has not accepted the current terms:
 * after sign-in from the launcher, post-login opens it, the stand-in's terms show and accept goes on
 * with post-login (a new account meets the intercept, and adding a family member reaches its
 * confirmation); back signs out to login; an invalid session restarts from login.
 */
package com.fenbevik.flagship.ui.termsandconditions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.ui.navigation.FamilyMemberNavigationHost
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.termsandconditions.TermsAndConditionsNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.goodiebag.pinview.Pinview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsTest {
    private val koin get() = GlobalContext.get().koin

    /**
     * Each test begins with a started server and a splash that has routed. Its started intent is
     * consumed, so next() later sees only the activities under test.
     */
    @Before
    fun start() {
        StubServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        shadowOf(splash).nextStartedActivity
    }

    /**
     * Registers and signs in a fresh account through Koin's repository and API, without the login
     * UI. It then builds the terms host with no intent. Each caller passes its own email address.
     */
    private fun openTermsAsNewUser(email: String): TermsAndConditionsNavigationHost {
        koin.get<IdentityRepository>().startUserRegistration("Ted", "Ray", email, "Secret123!").await()
        koin.get<AuthenticationApi>().login(email, "Secret123!").await()
        return Robolectric.buildActivity(TermsAndConditionsNavigationHost::class.java).setup().get()
    }

    /**
     * Waits until the activity records a started activity, then pops it. The returned intent
     * builds the next activity, handing each hop on by its real intent.
     */
    private fun next(activity: Activity): Intent {
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun nextClass(host: TermsAndConditionsNavigationHost): String = next(host).component!!.className

    @Test
    fun afterFirstSignInAcceptingTheTermsGoesOnWithPostLoginAndAFamilyMemberCanBeAdded() {
        // Registers before launching, so the login screen signs in an account that has not
        // accepted the terms.
        koin.get<IdentityRepository>().startUserRegistration("Ted", "Ray", "terms1@example.com", "Secret123!").await()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, next(splash)).setup().get()
        login.findViewById<EditText>(R.id.loginUsername).setText("terms1@example.com")
        login.findViewById<EditText>(R.id.loginPassword).setText("Secret123!")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce interval
        login.findViewById<Button>(R.id.loginSignIn).performClick()
        val postLogin = Robolectric.buildActivity(PostLoginNavigationHost::class.java, next(login)).setup().get()
        // Post-login does not navigate inside its own graph here. It starts the terms host, whose
        // intent is taken from post-login's shadow.
        val host = Robolectric.buildActivity(TermsAndConditionsNavigationHost::class.java, next(postLogin)).setup().get()
        // The terms arrive asynchronously, and ?. covers the view not existing yet.
        idleUntil { host.findViewById<TextView>(R.id.terms_text)?.text?.isNotEmpty() == true }
        assertEquals(StubServer.identity.terms, host.findViewById<TextView>(R.id.terms_text).text.toString())

        host.findViewById<Button>(R.id.accept_button).performClick()
        // Accepting starts post-login again, and the terms query now completes empty. The new
        // post-login then settles on LoginInterceptFragment.
        val again = Robolectric.buildActivity(PostLoginNavigationHost::class.java, next(host)).setup().get()
        assertTrue(koin.get<IdentityRepository>().getTermsAndConditions().isEmpty.await())
        idleUntil { again.navHostFragment.navController.currentDestination?.id == R.id.LoginInterceptFragment }

        // the profile's family-access row, as FamilyAccessTest opens it: Sam is added
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // startFamilyAccess takes a fragment and a request code (11). A bare Fragment attached
        // with commitNow serves as the caller, and the for-result start is recorded on the caller
        // activity's shadow.
        val fragment = Fragment().also { caller.supportFragmentManager.beginTransaction().add(it, "caller").commitNow() }
        koin.get<FamilyAccessDestinations>().startFamilyAccess(fragment, 11)
        val family = Robolectric.buildActivity(FamilyMemberNavigationHost::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        // Reads the view of the primary navigation fragment, so each lookup follows the
        // family-member graph's current destination after every navigation.
        fun screen() = family.navHostFragment.childFragmentManager.primaryNavigationFragment!!.requireView()
        fun waitFor(id: Int) = idleUntil { family.navHostFragment.navController.currentDestination!!.id == id }
        fun type(id: Int, text: String) = screen().findViewById<InputHelperView>(id).editTextInput.setText(text)
        fun tap(id: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce interval
            screen().findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(R.id.getStartedButton)
        waitFor(R.id.familyMemberAccessVerificationFragment)
        // The relationship field is clicked only once it is enabled. The click opens a dialog, the
        // looper is idled so it shows, and its select button picks a relationship.
        idleUntil { screen().findViewById<InputHelperView>(R.id.relationship).editTextInput.isEnabled }
        screen().findViewById<InputHelperView>(R.id.relationship).editTextInput.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.select).performClick()
        // Text goes into the EditText inside each InputHelperView, the field the form reads.
        listOf(R.id.firstName to "Sam", R.id.lastName to "Doe", R.id.dateOfBirth to "04/02/2015", R.id.phoneNumber to "(512) 555-0101")
            .forEach { (id, text) -> type(id, text) }
        tap(R.id.next)
        waitFor(R.id.familyMemberAccessPhoneFragment)
        tap(R.id.account_verification_phone_number_text_message)
        tap(R.id.account_verification_phone_number_next_button)
        waitFor(R.id.familyMemberAccessVerificationCodeFragment)
        // The verification code is taken from the server's session for the signed-in user's PHR
        // id. single() fails unless exactly one session matches.
        val me = koin.get<CoreInMemoryStorage>().getPhrId()
        screen().findViewById<Pinview>(R.id.account_verification_code_digits).value =
            StubServer.familyAccess.sessions.values.single { it.phrId == me }.code!!
        tap(R.id.account_verification_code_next_button)
        waitFor(R.id.familyMemberAccessPatientIdFragment)
        type(R.id.patientId, "MRN1001")
        tap(R.id.submit)
        // The confirmation screen shows the added member's first and last names typed above.
        waitFor(R.id.familyMemberAccessConfirmationFragment)
        assertEquals("Sam Doe", screen().findViewById<TextView>(R.id.familyMemberName).text.toString())
    }

    @Test
    fun backSignsOutAndRestartsFromLogin() {
        val host = openTermsAsNewUser("terms2@example.com")
        // The revoked count is taken before back is pressed. Its growth afterwards shows that
        // signing out reached the server.
        val revoked = StubServer.signIn.revoked.size
        host.onBackPressed()
        assertEquals(LoginActivity::class.java.name, nextClass(host))
        assertTrue(StubServer.signIn.revoked.size > revoked)
    }

    @Test
    fun invalidSessionRestartsFromLogin() {
        val host = openTermsAsNewUser("terms3@example.com")
        idleUntil { host.findViewById<TextView>(R.id.terms_text)?.text?.isNotEmpty() == true }
        // Clearing both token maps makes the server reject the session. Accept then routes to
        // login.
        StubServer.signIn.accessTokens.clear()
        StubServer.signIn.refreshTokens.clear()
        host.findViewById<Button>(R.id.accept_button).performClick()
        assertEquals(LoginActivity::class.java.name, nextClass(host))
        // map turns any result into true, and onErrorReturnItem turns an error into false.
        // assertFalse therefore requires the terms query to fail with the session gone.
        assertFalse(koin.get<IdentityRepository>().getTermsAndConditions().isEmpty.map { true }.onErrorReturnItem(false).await())
    }
}
