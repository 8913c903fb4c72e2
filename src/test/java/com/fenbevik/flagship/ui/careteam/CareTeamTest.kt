/*
 * The care-team item of the signed-in app: the intro on the first visit, the care team from the
 * stand-in service, the add-to-care-team sheet (search, "don't show again") and the reason for
 * visit leading to the provider's availability.
 */
package com.fenbevik.flagship.ui.careteam

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CareTeamTest {

    @Test
    fun introThenAddSheetAndReasonForVisitLeadingToAvailability() {
        PrivateHost.signIn()
        val app = PrivateHost.open()
        val repository = GlobalContext.get().koin.get<CareTeamRepository>()

        assertEquals(R.id.careTeamIntroFragment, app.destination)
        app.tap(R.id.next)
        assertTrue(repository.isCareTeamFirstRunDone())
        assertEquals(R.id.careTeamPageFragment, app.destination)

        app.tap(R.id.care_team_add)
        assertEquals(R.id.careTeamAddBottomSheet, app.destination)
        app.view<CheckBox>(R.id.care_team_add_not_show_again_checkbox).isChecked = true
        assertFalse(repository.shouldShowAddCareTeamInfoSheet())
        app.tap(R.id.care_team_add_search_doctor_btn)
        assertEquals(R.id.findDoctorTextSearchFragment, app.destination)
        app.navController.popBackStack()
        app.idle()
        app.tap(R.id.care_team_add) // not shown again: straight to the search
        assertEquals(R.id.findDoctorTextSearchFragment, app.destination)
        app.navController.popBackStack()
        app.idle()

        val team = app.view<LinearLayout>(R.id.care_team_providers)
        idleUntil { team.childCount == 1 }
        assertEquals("Book a visit: Rosa Diaz", (team.getChildAt(0) as Button).text)
        app.tap(team.getChildAt(0))
        assertEquals(R.id.reasonForVisitBottomSheet, app.destination)
        assertEquals(View.GONE, app.view<View>(R.id.new_patient).visibility)
        app.tap(R.id.follow_up)

        assertEquals(R.id.availabilityBottomSheet, app.destination)
        val slots = app.view<LinearLayout>(R.id.availability_slots)
        idleUntil { slots.childCount > 0 }
        // the open returning-patient and video visit slots, none of the new-patient or annual-exam ones
        val open = StubServer.scheduling.slots.count { it["bookedBy"] == null && it["reasonId"] in listOf(2L, 3L) }
        assertEquals(open, slots.childCount)
    }
}
