/*
 * The home host (where post-login leads a signed-in user): its bottom bar opens the start of each
 * signed-in area (health records, opened through the portal, in PortalSignInTest) and, for
 * profile, the profile host, which starts on profile home, whose verify my account row starts the
 * account verification flow from the profile and whose family access row opens family access.
 */
package com.fenbevik.flagship.ui.navigation

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.verification.account.ui.navigation.AccountVerificationNavigationHost
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.navigation.profile.ProfileNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
        for (area in listOf(R.id.findCareHomeFragment, R.id.messagingContainerFragment, R.id.nav_graph_care_team)) {
            bar.selectedItemId = area
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(opened(area))
        }

        bar.selectedItemId = R.id.home_nav_profile
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ProfileNavigationHost::class.java.name, started.component!!.className)
        val profile = Robolectric.buildActivity(ProfileNavigationHost::class.java, started).setup().get()
        assertEquals(R.id.ProfileHomeFragment, profile.navHostFragment.navController.currentDestination!!.id)
        profile.findViewById<View>(R.id.profile_row_verify_account).performClick()
        val verification = shadowOf(profile).nextStartedActivityForResult
        assertEquals(AccountVerificationNavigationHost::class.java.name, verification.intent.component!!.className)
        assertTrue(verification.intent.getBooleanExtra("is_from_profile", false))
        profile.findViewById<View>(R.id.profile_row_family_access).performClick()
        assertEquals(R.id.FamilyAccessFragment, profile.navHostFragment.navController.currentDestination!!.id)
    }
}
