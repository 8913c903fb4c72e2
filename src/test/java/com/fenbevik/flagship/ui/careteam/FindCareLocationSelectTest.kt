/*
 * Tests and imaging from the home host's find-care item: lab tests, then the location picker with
 * the regions that hold lab locations (from the stand-in scheduling service), each region's row
 * opening its own, and the location picked opening the lab and imaging page.
 */
package com.fenbevik.flagship.ui.careteam

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.navigation.testsAndImaging.TestsAndImagingNavigationHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FindCareLocationSelectTest {

    /**
     * Forces a measure and layout pass into a 1000 by 2000 box so the RecyclerView binds its view
     * holders without a real window. Without it, findViewHolderForAdapterPosition returns null and
     * the !! throws. A row that falls outside those 2000 pixels would still come back null.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun labTestsLeadThroughEachRegionsOwnLocationsToTheLabAndImagingPage() {
        PrivateHost.signIn()
        val launched = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { launched.peekNextStartedActivity() != null } // the splash has routed
        // Dropping the splash's routing intent leaves only the intents this test causes. Later
        // reads of nextStartedActivity then return the tests and imaging start and the lab page.
        launched.clearNextStartedActivities()
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        // Selecting the bottom-bar item switches the home NavHostFragment to find care. Wrapping
        // that host in PrivateHost gives tap() its debounce idling, and idle() lets the switch
        // settle.
        home.findViewById<BottomNavigationView>(R.id.home_nav_bar).selectedItemId = R.id.findCareHomeFragment
        val findCare = PrivateHost(home, home.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).apply { idle() }
        findCare.tap(R.id.find_care_home_tests_and_imaging)
        // The tap only records a started intent on the application's shadow. Building
        // TestsAndImagingNavigationHost from that intent is what runs the next screen.
        val host = Robolectric.buildActivity(TestsAndImagingNavigationHost::class.java, launched.nextStartedActivity).setup().get()
        val app = PrivateHost(host, host.navHostFragment)
        assertEquals(null, app.navController.previousBackStackEntry) // its start once, so back leaves

        app.tap(R.id.tests_and_imaging_lab_tests)
        assertEquals(R.id.findCareLocationSelectFragment, app.destination)
        val regions = app.view<RecyclerView>(R.id.region_recycler)
        // The region list loads asynchronously, so the test waits until the adapter holds exactly
        // two rows.
        idleUntil { regions.adapter!!.itemCount == 2 }
        assertEquals(listOf("Central", "North"), (0..1).map { regions.row(it).findViewById<TextView>(R.id.region_name).text.toString() })
        fun locations(region: Int) = regions.row(region).findViewById<RecyclerView>(R.id.location_recycler)
        // North is opened before Central. The check below then shows that opening one region
        // leaves the other's list visible too.
        app.tap(regions.row(1).findViewById<View>(R.id.region_name))
        app.tap(regions.row(0).findViewById<View>(R.id.region_name))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), (0..1).map { locations(it).visibility })
        // Each location row is a single TextView holding the name and the address, separated by a
        // newline.
        assertEquals(listOf("Central Lab\n1 Park Ave"), (0 until locations(0).adapter!!.itemCount).map { (locations(0).row(it) as TextView).text.toString() })
        assertEquals(listOf("North Lab\n11 Hill Rd"), (0 until locations(1).adapter!!.itemCount).map { (locations(1).row(it) as TextView).text.toString() })
        // Picking a location leaves the graph through a started VIEW intent to the server's
        // test-results page, not through a destination.
        app.tap(locations(1).row(0))

        val page = launched.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("${StubServer.url}consumer/mychart/testresults", page.dataString)
    }
}
