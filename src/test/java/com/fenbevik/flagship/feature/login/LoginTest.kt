/*
 * The login screen as the splash opens it for a signed-out user: a wrong password shows the
 * failure's message, the right one opens post-login; five failures in a row lock out.
 */
package com.fenbevik.flagship.feature.login

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the login screen the way a signed-out user reaches it and checks what a wrong and a right
 * password lead to. Before each test, the stub server's failure count and lock for the test
 * account are reset, and the splash is run from the launcher intent twice. Only the activity
 * started on the second run is built and kept as the login screen. The signIn helper types the
 * credentials, lets the debounce pass, clicks, and waits for either an error text or the screen
 * finishing.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Assigned only on the second pass of the setup loop; the tests use it after setup has
     * finished.
     */
    private lateinit var login: LoginActivity
    /**
     * Re-read on every access, so it always reflects the current error text; an empty string means
     * no error is shown yet.
     */
    private val error get() = login.findViewById<TextView>(R.id.loginError).text.toString()

    @Before
    fun openLoginFromTheLauncher() {
        StubServer.start()
        // Each test starts with no failures and no lock, which the lockout count depends on;
        // getValue throws if the stub has no such account.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        val app = RuntimeEnvironment.getApplication()
        // The intent the launcher would send; the !! fails setup if the app declares no launcher
        // activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        repeat(2) { // the first run goes to onboarding, the next to login
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
            // peek leaves the started intent queued, so the next line can still take it.
            idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
            // Taking the intent removes it from the queue, so the second splash run is judged only
            // by what that run starts.
            val next = shadowOf(splash).nextStartedActivity
            // On the first pass (it == 0) the started intent is read but not built, so only the
            // login screen becomes an activity.
            if (it == 1) login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        }
    }

    /**
     * expectError picks the wait condition: an error text appearing on failure, or the login
     * screen finishing on success.
     */
    private fun signIn(password: String, expectError: Boolean = true) {
        login.findViewById<EditText>(R.id.loginUsername).setText("patient@example.com")
        login.findViewById<EditText>(R.id.loginPassword).setText(password)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce interval
        login.findViewById<TextView>(R.id.loginSignIn).performClick()
        idleUntil { if (expectError) error.isNotEmpty() else login.isFinishing }
    }

    @Test
    fun wrongPasswordShowsTheFailureThenSignInOpensPostLogin() {
        signIn("wrong")
        assertEquals(login.getString(R.string.login_error_failed), error)
        // One earlier failure is below the lockout, so the right password still signs in.
        signIn("Passw0rd!", expectError = false)
        assertEquals(PostLoginNavigationHost::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFifthFailureInARowLocksOut() {
        // Failures one through four each show the plain failure message; only the fifth attempt in
        // a row switches to the locked message.
        repeat(4) {
            signIn("wrong")
            assertEquals(login.getString(R.string.login_error_failed), error)
        }
        signIn("wrong")
        assertEquals(login.getString(R.string.login_error_locked), error)
    }
}
