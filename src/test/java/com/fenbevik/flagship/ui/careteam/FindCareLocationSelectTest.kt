/*
 * Tests and imaging from the home host's find-care item: imaging, then the location picker with
 * the regions that hold imaging locations (from the stand-in scheduling service), a region's row
 * opening them, and the location picked opening the lab and imaging page.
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

    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun imagingLeadsThroughAnImagingLocationToTheLabAndImagingPage() {
        PrivateHost.signIn()
        val launched = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { launched.peekNextStartedActivity() != null } // the splash has routed
        launched.clearNextStartedActivities()
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.home_nav_bar).selectedItemId = R.id.findCareHomeFragment
        val findCare = PrivateHost(home, home.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).apply { idle() }
        findCare.tap(R.id.find_care_home_tests_and_imaging)
        val host = Robolectric.buildActivity(TestsAndImagingNavigationHost::class.java, launched.nextStartedActivity).setup().get()
        val app = PrivateHost(host, host.navHostFragment)
        assertEquals(null, app.navController.previousBackStackEntry) // its start once, so back leaves

        app.tap(R.id.tests_and_imaging_imaging)
        assertEquals(R.id.findCareLocationSelectFragment, app.destination)
        val regions = app.view<RecyclerView>(R.id.region_recycler)
        idleUntil { regions.adapter!!.itemCount == 1 }
        val north = regions.row(0)
        assertEquals("North", north.findViewById<TextView>(R.id.region_name).text)
        app.tap(north.findViewById<View>(R.id.region_name))
        val locations = regions.row(0).findViewById<RecyclerView>(R.id.location_recycler)
        assertEquals(View.VISIBLE, locations.visibility)
        assertEquals(1, locations.adapter!!.itemCount)
        assertEquals("North Imaging\n9 Hill Rd", (locations.row(0) as TextView).text.toString())
        app.tap(locations.row(0))

        val page = launched.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("${StubServer.url}consumer/mychart/testresults", page.dataString)
    }
}
