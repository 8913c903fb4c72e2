/*
 * The home host's find-care item: the find-care home opens the tests and imaging host on its first
 * screen, and the doctor search.
 */
package com.fenbevik.flagship.ui.findcare

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.ui.careteam.PrivateHost
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.navigation.testsAndImaging.TestsAndImagingNavigationHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Drives HomeNavigationHost directly, not through PrivateHost. It keeps its own tap helper and
 * reads destinations from the home NavHostFragment's controller.
 */
@RunWith(RobolectricTestRunner::class)
class FindCareHomeTest {

    @Test
    fun theFindCareItemOpensTestsAndImagingAndTheDoctorSearch() {
        PrivateHost.signIn()
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        val navController = (home.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        // Searches the whole activity for the view, not just the top fragment. It then drains the
        // looper so the click's navigation or activity start has run before the assertions.
        fun tap(id: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce interval
            home.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        home.findViewById<BottomNavigationView>(R.id.home_nav_bar).selectedItemId = R.id.findCareHomeFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.findCareHomeFragment, navController.currentDestination!!.id)

        tap(R.id.find_care_home_tests_and_imaging)
        // Tests and imaging leaves the home host as a started activity recorded on the home
        // activity's shadow. Building the host from that intent proves it opens on
        // testsAndImaging2Up.
        val started = shadowOf(home).nextStartedActivity
        val testsAndImaging = Robolectric.buildActivity(TestsAndImagingNavigationHost::class.java, started).setup().get()
        assertEquals(R.id.testsAndImaging2Up, testsAndImaging.navHostFragment.navController.currentDestination!!.id)

        // The doctor search stays inside the home graph, so the home navController is checked
        // instead of started activities.
        tap(R.id.find_care_home_find_doctor)
        assertEquals(R.id.findDoctorTextSearchFragment, navController.currentDestination!!.id)
    }
}
