/*
 * Test helper: the started app (stand-in server, launcher's splash, configuration), a signed-in
 * user, and the signed-in app's graph (nav_graph_private) in an activity's NavHostFragment, the
 * way the home host holds it; taps past the debounce interval.
 */
package com.fenbevik.flagship.ui.careteam

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PrivateHost(val activity: AppCompatActivity, val host: NavHostFragment) {
    val navController get() = host.navController

    /** The screen on top: the last fragment (or sheet) the host holds. */
    val top: Fragment get() = host.childFragmentManager.fragments.last()

    fun <T : View> view(id: Int): T = top.requireView().findViewById(id)

    fun tap(id: Int) = tap(view<View>(id))

    fun tap(view: View) {
        idle(1000)
        view.performClick()
        idle(100)
    }

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    val destination get() = navController.currentDestination!!.id

    companion object {
        fun signIn(user: String = "patient@example.com", password: String = "Passw0rd!") {
            StubServer.start()
            StubServer.configuration.available = true
            StubServer.configuration.environment = "PRD"
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val auth = GlobalContext.get().koin.get<AuthenticationApi>()
            idleUntil { auth.configuration.environment == "PRD" }
            assertEquals(LoginState.SUCCESS, auth.login(user, password).await())
        }

        /** The graph at its start (the care-team item); the find-care item navigates on from there. */
        fun open(): PrivateHost {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val host = NavHostFragment.create(R.xml.nav_graph_private)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow()
            return PrivateHost(activity, host).apply { idle() }
        }
    }
}
