/*
 * The home host (where post-login leads a signed-in user): its bottom bar opens the start of each
 * signed-in area and, for profile, the profile host, which starts on profile home, whose rows call
 * the profile destinations.
 */
package com.fenbevik.flagship.ui.navigation

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinations
import com.fenbevik.flagship.ui.navigation.profile.ProfileNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {
    private val koin get() = GlobalContext.get().koin

    @Before
    fun signIn() {
        StubServer.start()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val auth = koin.get<AuthenticationApi>()
        idleUntil { auth.configuration.environment == "PRD" }
        assertEquals(LoginState.SUCCESS, auth.login("patient@example.com", "Passw0rd!").await())
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    @Test
    fun theBottomBarOpensEachAreaAndTheProfileHostStartsOnItsRows() {
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        val navController = (home.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        val bar = home.findViewById<BottomNavigationView>(R.id.home_nav_bar)
        // An area's start is its destination, or the start of its nested graph.
        fun opened(area: Int) = generateSequence(navController.currentDestination) { it.parent }.any { it.id == area }
        assertTrue(opened(R.id.nav_graph_care_team))
        for (area in listOf(R.id.nav_graph_findcare_find_doctor, R.id.messagingContainerFragment, R.id.healthRecordsFragment, R.id.nav_graph_care_team)) {
            bar.selectedItemId = area
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(opened(area))
        }

        val calls = mutableListOf<String>()
        val destinations = koin.get<ProfileDestinations>()
        loadKoinModules(module(override = true) {
            single<ProfileDestinations> {
                object : ProfileDestinations by destinations {
                    override fun goToFamilyAccess(fragment: Fragment?, popBackStack: Boolean) {
                        calls += "familyAccess"
                    }
                }
            }
        })
        bar.selectedItemId = R.id.home_nav_profile
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ProfileNavigationHost::class.java.name, started.component!!.className)
        val profile = Robolectric.buildActivity(ProfileNavigationHost::class.java, started).setup().get()
        assertEquals(R.id.ProfileHomeFragment, profile.navHostFragment.navController.currentDestination!!.id)
        profile.findViewById<View>(R.id.profile_row_preferred_times).let { assertEquals(View.VISIBLE, it.visibility) }
        profile.findViewById<View>(R.id.profile_row_family_access).performClick()
        assertEquals(listOf("familyAccess"), calls)
    }
}
