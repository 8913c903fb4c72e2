/*
 * Post-login as the app starts it for a signed-in user (a plain intent to PostLoginNavigationHost),
 * against the stand-in identity and family-access services: the account selector lists the user
 * and the family members they act for, the chosen account leads to the home host and a saved
 * choice skips the selector; a user whose identity is not verified meets the login intercept, whose
 * Get started opens account verification (home once it succeeds) and whose sign out ends the
 * session (the launcher then shows login).
 */
package com.fenbevik.flagship.feature.postlogin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import com.fenbevik.flagship.feature.verification.account.ui.navigation.AccountVerificationNavigationHost
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PostLoginTest {
    /**
     * Resolved afresh on each use from the Koin context the application started.
     */
    private val koin get() = GlobalContext.get().koin
    /**
     * A mutable map held by the stub server: changes made here persist into later tests unless
     * restore undoes them.
     */
    private val patient get() = StubServer.identity.profiles.getValue("00u-patient")

    @Before
    fun signIn() {
        StubServer.start()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val auth = koin.get<AuthenticationApi>()
        // Waits until the authentication configuration reports that environment and the splash has
        // started its next screen, so the login below runs against the loaded configuration.
        idleUntil { auth.configuration.environment == "PRD" && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // routed
        // await blocks until the login result arrives, so later code runs only with the session in
        // place.
        assertEquals(LoginState.SUCCESS, auth.login("patient@example.com", "Passw0rd!").await())
        // Drops the splash's routing intent, so later nextStartedActivity checks see only what
        // post-login starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    @After
    fun restore() {
        // Undoes the intercept helper's change so the next test meets a verified user.
        patient["identityVerified"] = true
    }

    /**
     * An empty intent with no extras, as the app sends when it starts post-login.
     */
    private fun postLogin() = Robolectric.buildActivity(PostLoginNavigationHost::class.java, Intent()).setup().get()

    /** Waits for the account selector and returns its person list. */
    private fun accountSelector(host: PostLoginNavigationHost): RecyclerView {
        // The destination can match before the fragment's views exist; idling the looper lets the
        // transaction finish and the list bind.
        idleUntil { host.navHostFragment.navController.currentDestination?.id == R.id.LoginAccountSelectorFragment }
        shadowOf(Looper.getMainLooper()).idle()
        return host.findViewById(R.id.person_recycler)
    }

    @Test
    fun theChosenAccountLeadsHomeAndASavedChoiceSkipsTheSelector() {
        val host = postLogin()
        val people = accountSelector(host)
        // The expected family is every delegation whose viewer is the patient, mapped to the
        // owner's record and sorted by first name; first throws if a record is missing.
        val family = StubServer.familyAccess.run {
            delegations.filter { it.viewerId == "phr-patient" }.map { d -> records.first { it.personId == d.ownerId } }
        }.sortedBy { it.firstName }
        // The list must show the user first, then the family in that order, so adapter position 1
        // is family[0].
        assertEquals(listOf("Pat Doe") + family.map { "${it.firstName} ${it.lastName}" }, (0 until people.adapter!!.itemCount).map {
            (people.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString()
        })
        // Checked before the click so the choice is saved along with it.
        host.findViewById<CheckBox>(R.id.save_setting_checkbox).isChecked = true
        people.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(HomeNavigationHost::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The saved profile must be the member at position 1, family[0].
        assertEquals(family[0].firstName, koin.get<CoreInMemoryStorage>().readSelectedUserProfile().await().firstName)

        // A second host with the same empty intent should go straight home because a choice has
        // been saved.
        val again = postLogin()
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(HomeNavigationHost::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** An unverified user chooses their own account and meets the intercept. */
    private fun intercept(): PostLoginNavigationHost {
        // Set before the host is built, so the host sees an unverified user when the account is
        // chosen.
        patient["identityVerified"] = false
        val host = postLogin()
        // Position 0 is the user's own account, which is the one that meets the intercept.
        accountSelector(host).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.LoginInterceptFragment, host.navHostFragment.navController.currentDestination!!.id)
        return host
    }

    @Test
    fun getStartedOpensAccountVerificationAndAVerifiedUserGoesHome() {
        val host = intercept()
        host.findViewById<TextView>(R.id.getStartedBTN).performClick()
        val verification = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(AccountVerificationNavigationHost::class.java.name, verification.component!!.className)
        // Returning RESULT_OK to the host stands for a successful verification, after which the
        // host must start home.
        shadowOf(host).receiveResult(verification, Activity.RESULT_OK, Intent())
        assertEquals(HomeNavigationHost::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnverifiedUserMaySignOutAndTheLauncherThenShowsLogin() {
        val host = intercept()

        // Captured before signing out, so it can be matched against the token the server recorded
        // as revoked.
        val token = koin.get<AuthenticationApi>().authToken
        host.findViewById<TextView>(R.id.signOutBTN).performClick()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(token, StubServer.signIn.revoked.last())
        // The safe call allows an intent with no component; the test only requires that the target
        // is not home.
        assertNotEquals(HomeNavigationHost::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        val app = RuntimeEnvironment.getApplication()
        // A fresh launcher start after sign-out must route to login, which shows that the session
        // has ended.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
