/*
 * The launcher's splash routing: onboarding on the first run, then login while signed out, then
 * post-login once signed in (also when restarted with OMIT_SPLASH, which skips only the delay).
 */
package com.fenbevik.flagship.ui.splash

import android.app.Activity
import android.content.Intent
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.onboarding.ui.OnboardingActivity
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import com.fenbevik.flagship.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    /**
     * Builds the launch intent the package manager reports, lets the caller add extras, and runs a
     * fresh SplashActivity. It waits until the splash starts something and returns that activity's
     * class name. Each call starts a new splash, so state left by earlier calls decides the route.
     */
    private fun launchRoutesTo(extras: Intent.() -> Unit = {}): String {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        val splash: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun firstRunToOnboardingThenSignedOutToLoginAndSignedInToPostLogin() {
        StubServer.start()
        // The same launch made twice routes to onboarding and then to login. The first launch must
        // therefore leave state behind.
        assertEquals(OnboardingActivity::class.java.name, launchRoutesTo())
        assertEquals(LoginActivity::class.java.name, launchRoutesTo())

        val auth = GlobalContext.get().koin.get<AuthenticationApi>()
        // Signs in straight through AuthenticationApi with no login screen. Only the stored
        // session changes what the next launch picks.
        assertEquals(LoginState.SUCCESS, auth.login("patient@example.com", "Passw0rd!").await())
        assertEquals(PostLoginNavigationHost::class.java.name, launchRoutesTo { putExtra("OMIT_SPLASH", true) })
    }
}
