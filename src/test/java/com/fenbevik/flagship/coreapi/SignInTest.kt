/*
 * Drives the app's AuthenticationApi end to end under Robolectric against StubServer. Each test
 * first launches the splash activity, which brings up the Koin graph and the configuration naming
 * the sign-in service. It then signs in and checks the session state the API exposes. The @Before
 * hook must run first because StubServer keeps one shared account record, and the lockout test
 * changes it. Results arrive on the main looper, so every Single or Completable is read through
 * await, which idles the looper until a value or error comes back.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.model.login.LoginException
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.flagship.core.config.Service
import com.fenbevik.flagship.core.model.auth.AuthenticationCallback
import com.fenbevik.flagship.core.model.auth.AuthenticationCallbackImpl
import io.reactivex.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.qualifier.named
import retrofit2.http.GET
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in and session through the app's AuthenticationApi against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * These credentials must exist in StubServer's sign-in accounts map, because getValue in start
     * throws when the key is absent.
     */
    private val user = "patient@example.com"
    private val password = "Passw0rd!"

    @Before
    fun start() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // Resets the failure count and the lock so each test starts on an unlocked account.
        // failedSignInsLockOutAtTheFifth leaves the account locked, with failures counted.
        StubServer.signIn.accounts.getValue(user).apply { failures = 0; locked = false }
    }

    /** The app starts (fetching the configuration that names the sign-in service) and hands out its AuthenticationApi. */
    private fun startedApi(): AuthenticationApi {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The API comes from the global Koin context that the activity's start created. The wait
        // ends only once the API's configuration reports PRD, the environment StubServer was told
        // to serve. idleUntil fails with "timed out" after 20 seconds.
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        return api
    }

    /**
     * Runs a login that must fail and returns the LoginState its LoginException carries. If the
     * login succeeds, exceptionOrNull gives null and the cast throws, which fails the test.
     */
    private fun failure(login: Single<LoginState>) =
        (runCatching { login.await() }.exceptionOrNull() as LoginException).loginState

    @Test
    fun signInKeepsBiometricCredentialsRefreshesAndLogsOut() {
        val api = startedApi()
        // After a successful login, bearerAuthToken must be the raw authToken with the "Bearer "
        // prefix.
        assertEquals(LoginState.SUCCESS, api.login(user, password).await())
        assertTrue(api.loggedIn)
        assertEquals("00u-patient", api.oktaId)
        assertEquals("Bearer ${api.authToken}", api.bearerAuthToken)

        // Biometric state is read only after switchFingerPrint has enabled it for this user and
        // password.
        api.switchFingerPrint(true, user, password).await()
        assertTrue(api.isBiometricEnabled().await())
        assertEquals(LoginState.SUCCESS, api.biometricLogin().await())

        // A refresh must replace the token, and bearerAuthToken must follow the new token.
        val before = api.authToken
        assertEquals(LoginState.SUCCESS, api.refreshSession().await())
        assertNotEquals(before, api.authToken)
        assertEquals("Bearer ${api.authToken}", api.bearerAuthToken)

        val token = api.authToken
        // Only the last revoked entry is compared, so entries that other tests left in
        // StubServer's shared list do not matter.
        api.logout().await()
        assertEquals(listOf(token), StubServer.signIn.revoked.takeLast(1))

        // expireSession is checked after logout on its own. The API must report signed out with no
        // bearer token, and the Koin AuthenticationCallback, cast to its implementation, must be
        // unauthenticated.
        api.expireSession().await()
        assertFalse(api.loggedIn)
        assertNull(api.bearerAuthToken)
        assertFalse((GlobalContext.get().koin.get<AuthenticationCallback>() as AuthenticationCallbackImpl).isAuthenticated)
    }

    /**
     * A minimal Retrofit interface used only to build a client against MockWebServer. The JSON
     * body maps into a Map.
     */
    interface ProfileApi {
        @GET("profile")
        fun profile(): Single<Map<String, Any>>
    }

    @Test
    fun authenticatedCallRefreshesTheSessionOnceOn401() {
        val api = startedApi()
        api.login(user, password).await()
        val first = api.bearerAuthToken
        val backend = MockWebServer()
        // The first request gets 401 and the second gets the profile body. The call returns the
        // name only if the executor retried after the 401.
        backend.enqueue(MockResponse().setResponseCode(401))
        backend.enqueue(MockResponse().setBody("{\"name\":\"patient\"}"))
        // The auth_executor qualifier selects the ApiExecutor whose requests, per the assertions
        // below, carry the bearer token.
        val executor = GlobalContext.get().koin.get<ApiExecutor>(named("auth_executor"))
        val profile = executor.getApiInstance(Service().apply { baseUrl = backend.url("/").toString() }, ProfileApi::class.java)

        assertEquals("patient", executor.makeRequest(profile.profile()).await()["name"])
        // Recorded requests are taken in order. The first carried the sign-in token, and the retry
        // carried the refreshed token the API now holds.
        assertEquals(first, backend.takeRequest().getHeader("Authorization"))
        val retried = backend.takeRequest().getHeader("Authorization")
        assertEquals(api.bearerAuthToken, retried)
        assertNotEquals(first, retried)
        backend.shutdown()
    }

    @Test
    fun failedSignInsLockOutAtTheFifth() {
        val api = startedApi()
        // Four wrong passwords give FAILED and the fifth gives LOCKED. A sixth wrong password is
        // expected to report FAILED again.
        repeat(4) { assertEquals(LoginState.Failed.FAILED, failure(api.login(user, "wrong"))) }
        assertEquals(LoginState.Failed.LOCKED, failure(api.login(user, "wrong")))
        assertEquals(LoginState.Failed.FAILED, failure(api.login(user, "wrong")))

        // Once the server-side account is locked, even the right password reports LOCKED.
        StubServer.signIn.accounts.getValue(user).locked = true
        assertEquals(LoginState.Failed.LOCKED, failure(api.login(user, password)))
    }
}
