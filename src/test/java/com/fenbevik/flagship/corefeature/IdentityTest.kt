/*
 * The identity jobs through the app's IdentityRepository as its Koin graph builds it, against the
 * stand-in identity service: the messaging start screen's profile load, the preferred location,
 * and registration.
 */
package com.fenbevik.flagship.corefeature

import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.messaging.MessagingStartViewModel
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    /**
     * A getter, so each use looks up the current global Koin context instead of holding one.
     */
    private val koin get() = GlobalContext.get().koin

    @Before
    fun start() {
        StubServer.start()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val auth = koin.get<AuthenticationApi>()
        // Waits until the fetched configuration, with environment PRD, has reached the
        // AuthenticationApi. The sign-ins below depend on it.
        idleUntil { auth.configuration.environment == "PRD" }
    }

    private fun signIn(user: String, password: String) =
        koin.get<AuthenticationApi>().login(user, password).await()

    @Test
    fun messagingStartLoadsTheSignedInProfileUnlessOffline() {
        assertEquals(LoginState.SUCCESS, signIn("patient@example.com", "Passw0rd!"))
        val model = koin.get<MessagingStartViewModel>()
        val people = mutableListOf<Person?>()
        model.person.observeForever { people += it }

        // people records every emission, so the test waits for two. The offline check must emit
        // null, and the online check must then emit the signed-in profile.
        model.startInitialChecks(isNetworkAvailable = false)
        model.startInitialChecks(isNetworkAvailable = true)
        idleUntil { people.size == 2 }
        assertNull(people[0])
        assertEquals("Pat Doe", people[1]!!.fullname)
        // Loading the profile also stores it: in-memory storage then holds the same personId.
        assertEquals("phr-patient", koin.get<CoreInMemoryStorage>().readUserProfile().await().personId)
    }

    @Test
    fun registeredUserSignsInAndSavesAPreferredLocation() {
        val identity = koin.get<IdentityRepository>()
        identity.startUserRegistration("Ann", "Lee", "ann@example.com", "Secret123!").await()
        // A second registration with the same email must fail, whatever password it uses.
        val again = runCatching { identity.startUserRegistration("Ann", "Lee", "ann@example.com", "x").await() }
        assertTrue(again.isFailure)

        assertEquals(LoginState.SUCCESS, signIn("ann@example.com", "Secret123!"))
        // The saved location must appear in the next getUserProfile. Fetching by that personId
        // must return an equal profile.
        identity.setUserPreferredLocation("Austin", "TX", 30.27, -97.74, "loc-1", "78701").await()
        val profile = identity.getUserProfile().await()
        assertEquals(listOf("Ann Lee", "Austin", "TX", "78701"), listOf(profile.fullname, profile.city, profile.state, profile.zip))
        assertEquals(profile, identity.getProfileForId(profile.personId).await())
    }
}
