/*
 * Registration as a user reaches it: the login screen's "create account" opens the new-account
 * form (password rules listed while typing, Next enabled once all is valid, register, resend, the
 * server's errors); an invitation link opens the acceptance (date of birth no later than 18 years
 * ago, password), after which the invitee can sign in.
 */
package com.fenbevik.flagship.feature.registration

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.registration.ui.RegistrationFragment
import com.fenbevik.flagship.feature.registration.ui.RegistrationNavigationHost
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationViewModel
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import java.time.Duration
import java.util.Calendar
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
import org.robolectric.shadows.ShadowDialog

/**
 * Walks through registration from both of its entry points. Setup lets the splash finish routing
 * so the configuration is in place, but the tests build their own activities. host() builds
 * RegistrationNavigationHost from a given intent and records the root view of its first navigation
 * fragment. The type, text and tap helpers all act on that view, so host() has to run before any
 * of them. pickDate drives the date picker dialog and returns it so a test can read its limits.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    /**
     * Captured once per host(), so the helpers only ever see that first fragment's views.
     */
    private lateinit var screen: View

    @Before
    fun startTheApp() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The started intent is left unused; the tests only need the splash to have run.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null } // configuration loaded and applied
    }

    private fun host(intent: Intent): RegistrationNavigationHost {
        val host = Robolectric.buildActivity(RegistrationNavigationHost::class.java, intent).setup().get()
        // Both primaryNavigationFragment!! and requireView throw if the host has no shown fragment
        // yet.
        screen = host.navHostFragment.childFragmentManager.primaryNavigationFragment!!.requireView()
        return host
    }

    private fun type(id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
    /**
     * Returns null when the view holds no text, which is why callers use orEmpty or isNullOrEmpty.
     */
    private fun text(id: Int) = screen.findViewById<TextView>(id).text?.toString()
    private fun tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce interval
        screen.findViewById<View>(id).performClick()
    }

    private fun pickDate(year: Int, month: Int, day: Int): DatePickerDialog {
        tap(R.id.dateOfBirth)
        // Clicking the date field must have shown a DatePickerDialog; the cast fails the test
        // otherwise.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is zero-based as in Calendar, so Calendar.MAY selects May.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the date-set callback reach the form before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    @Test
    fun createAccountFromLoginRegistersAndResendsTheEmail() {
        // Built without an intent, the way a plain login screen opens.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The id belongs to the login module, hence its own R class.
        login.findViewById<View>(com.fenbevik.flagship.feature.login.R.id.loginCreateAccount).performClick()
        // Building from the intent the login screen started checks that "create account" really
        // targets registration.
        host(shadowOf(login).nextStartedActivity)
        type(R.id.registrationFirstName, "Rae")
        type(R.id.registrationLastName, "Kim")
        type(R.id.registrationEmail, "rae@example.com")
        type(R.id.registrationPassword, "Secret123")
        type(R.id.registrationConfirmPassword, "Secret123")
        // Next becomes enabled only once every field is valid and the two passwords match.
        assertTrue(screen.findViewById<View>(R.id.registrationNext).isEnabled)
        tap(R.id.registrationNext)
        idleUntil { screen.findViewById<View>(R.id.registrationDone).visibility == View.VISIBLE }
        assertTrue(text(R.id.registrationSent)!!.contains("rae@example.com"))
        tap(R.id.registrationResend)
        // Two mails are expected for the address: one sent at registration and one from the
        // resend.
        idleUntil { StubServer.identity.activationMails.count { it == "rae@example.com" } == 2 }
        val auth = GlobalContext.get().koin.get<AuthenticationApi>()
        // A successful login shows the registered account can be used.
        assertEquals(LoginState.SUCCESS, auth.login("rae@example.com", "Secret123").await())
    }

    @Test
    fun passwordRulesAndTheServersErrorsShowOnTheForm() {
        // Built from an explicit intent, with no login screen involved; the cast gives access to
        // the fragment's view model.
        val form = host(Intent(RuntimeEnvironment.getApplication(), RegistrationNavigationHost::class.java))
            .navHostFragment.childFragmentManager.primaryNavigationFragment as RegistrationFragment
        type(R.id.registrationFirstName, "Pat")
        type(R.id.registrationLastName, "Doe")
        type(R.id.registrationEmail, "patient@example.com")
        // "secret" has 6 characters, no upper-case letter and no digit, so all three rules are
        // listed.
        type(R.id.registrationPassword, "secret")
        assertEquals("8 to 32 characters\nAn upper-case letter\nA number", text(R.id.registrationPasswordRules))
        assertEquals(RegistrationViewModel.State.PasswordError, form.model.state.value)
        assertFalse(screen.findViewById<View>(R.id.registrationNext).isEnabled)
        // "Secret12" has 8 characters, an upper-case letter and a digit, so no rule remains and
        // the list is empty.
        type(R.id.registrationPassword, "Secret12")
        type(R.id.registrationConfirmPassword, "Secret12")
        assertEquals("", text(R.id.registrationPasswordRules).orEmpty())
        // The e-mail belongs to an existing stub account, so the server rejects the registration.
        tap(R.id.registrationNext)
        idleUntil { !text(R.id.registrationMessage).isNullOrEmpty() }
        assertEquals("An account already exists for this e-mail", text(R.id.registrationMessage))
        assertEquals("Already registered", screen.findViewById<EditText>(R.id.registrationEmail).error)
    }

    @Test
    fun invitationLinkAcceptsWithTheDateOfBirthAndAPassword() {
        // invite returns the code the link must carry; the date of birth here is the one the
        // acceptance checks against.
        val code = StubServer.identity.invite("lee@example.com", "Lee", "Park", "1990-05-17")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.fenbevik.flagship://invitation?invitationCode=$code"))
        val app = RuntimeEnvironment.getApplication()
        // Resolving through the package manager checks that the app's declared link handling
        // routes this URI to the registration host.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(RegistrationNavigationHost::class.java.name, target)
        // Setting the resolved class makes the built activity receive the same link a real tap
        // would deliver.
        host(link.setClassName(app, target))
        idleUntil { screen.findViewById<View>(R.id.withoutCredentialsContainer).visibility == View.VISIBLE }

        // The latest allowed date of birth is now minus 18 years, in milliseconds.
        val maximum = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }.timeInMillis
        // The 60 000 ms tolerance covers the time between the two clock reads; June 1 1990 is
        // chosen because it differs from the invited date.
        assertTrue(Math.abs(pickDate(1990, Calendar.JUNE, 1).datePicker.maxDate - maximum) < 60_000)
        type(R.id.password, "Welcome1")
        tap(R.id.verifyButton)
        idleUntil { screen.findViewById<View>(R.id.errorWithoutCredentials).visibility == View.VISIBLE }
        assertEquals("The date of birth does not match the invitation", text(R.id.errorWithoutCredentials))

        // May 17 1990 matches the invitation.
        pickDate(1990, Calendar.MAY, 17)
        // The chosen date is shown as month/day/year.
        assertEquals("05/17/1990", text(R.id.dateOfBirth))
        tap(R.id.verifyButton)
        idleUntil { screen.findViewById<View>(R.id.successContainer).visibility == View.VISIBLE }
        val auth = GlobalContext.get().koin.get<AuthenticationApi>()
        assertEquals(LoginState.SUCCESS, auth.login("lee@example.com", "Welcome1").await())
    }
}
