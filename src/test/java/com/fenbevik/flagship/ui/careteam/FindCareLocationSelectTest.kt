/*
 * The find-care location picker in the signed-in app: regions from the stand-in scheduling service,
 * a region's row opening its locations, and the location picked going back to the screen before.
 */
package com.fenbevik.flagship.ui.careteam

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.model.domain.labandmammo.Location
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FindCareLocationSelectTest {

    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aRegionOpensItsLocationsAndThePickedOneGoesBack() {
        PrivateHost.signIn()
        val app = PrivateHost.open()
        app.navController.navigate(R.id.nav_graph_findcare_find_doctor) // find care's find a doctor
        app.navController.navigate(R.id.findCareLocationSelectFragment)
        app.idle()
        val regions = app.view<RecyclerView>(R.id.region_recycler)
        idleUntil { regions.adapter!!.itemCount == 2 }

        val north = regions.row(1)
        assertEquals("North", north.findViewById<TextView>(R.id.region_name).text)
        app.tap(north.findViewById<View>(R.id.region_name))
        val locations = regions.row(1).findViewById<RecyclerView>(R.id.location_recycler)
        assertEquals(View.VISIBLE, locations.visibility)
        assertEquals(2, locations.adapter!!.itemCount)
        app.tap(locations.row(1))

        assertEquals(R.id.findDoctorTextSearchFragment, app.destination)
        val picked = app.navController.currentBackStackEntry!!.savedStateHandle.get<Location>("location")
        assertEquals("North Lab", picked!!.name)
    }
}
