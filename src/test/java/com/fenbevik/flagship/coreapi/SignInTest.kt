package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.model.login.LoginException
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in and session through the app's AuthenticationApi against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val user = "patient@example.com"
    private val password = "Passw0rd!"

    @Before
    fun start() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        StubServer.signIn.accounts.getValue(user).apply { failures = 0; locked = false }
    }

    @After
    fun stop() = stopKoin()

    /** The app starts (fetching the configuration that names the sign-in service) and hands out its AuthenticationApi. */
    private fun startedApi(): AuthenticationApi {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        return api
    }

    private fun failure(login: Single<LoginState>) =
        (runCatching { login.await() }.exceptionOrNull() as LoginException).loginState

    @Test
    fun signInKeepsBiometricCredentialsRefreshesAndLogsOut() {
        val api = startedApi()
        assertEquals(LoginState.SUCCESS, api.login(user, password).await())
        assertTrue(api.loggedIn)
        assertEquals("00u-patient", api.oktaId)
        assertEquals("Bearer ${api.authToken}", api.bearerAuthToken)

        api.switchFingerPrint(true, user, password).await()
        assertTrue(api.isBiometricEnabled().await())
        assertEquals(LoginState.SUCCESS, api.biometricLogin().await())

        val before = api.authToken
        assertEquals(LoginState.SUCCESS, api.refreshSession().await())
        assertNotEquals(before, api.authToken)
        assertEquals("Bearer ${api.authToken}", api.bearerAuthToken)

        val token = api.authToken
        api.logout().await()
        assertEquals(listOf(token), StubServer.signIn.revoked.takeLast(1))
    }

    @Test
    fun failedSignInsLockOutAtTheFifth() {
        val api = startedApi()
        repeat(4) { assertEquals(LoginState.Failed.FAILED, failure(api.login(user, "wrong"))) }
        assertEquals(LoginState.Failed.LOCKED, failure(api.login(user, "wrong")))
        assertEquals(LoginState.Failed.FAILED, failure(api.login(user, "wrong")))

        StubServer.signIn.accounts.getValue(user).locked = true
        assertEquals(LoginState.Failed.LOCKED, failure(api.login(user, password)))
    }
}
