/*
 * After a booking: the home host's bottom bar, hidden by the review, is back on the care-team page
 * and opens another area; a visit booked in the app is listed on the upcoming tab of the visits
 * screen that the review's conflict dialog opens.
 */
package com.fenbevik.flagship.ui.careteam

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreui.view.SectionTitleView
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentReviewFragmentArgs
import com.fenbevik.flagship.ui.navigation.personselection.PersonSelectionNavigationHost
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AfterBookingTest {
    /**
     * A getter, so StubServer.scheduling is read at each use instead of once when the test object
     * is made.
     */
    private val scheduling get() = StubServer.scheduling

    /** On the review: picks the family member (who has a date of birth), gives a reason and schedules. */
    private fun bookForTheFamilyMember(app: PrivateHost) {
        // The picker is opened only once both people are listed on the review.
        idleUntil { app.view<RecyclerView>(R.id.patient_recycler).adapter?.itemCount == 2 }
        app.tap(app.view<SectionTitleView>(R.id.patient_title).action)
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        // Robolectric does not start activities by itself, so the picker is built from the very
        // intent the review started for its result.
        val picker = Robolectric.buildActivity(PersonSelectionNavigationHost::class.java, pick.intent).setup().get()
        val people = picker.findViewById<RecyclerView>(R.id.person_selection_recycler)
        // Measuring and laying out the list lets findViewHolderForAdapterPosition find a holder,
        // and position 1 is the second person.
        people.measure(0, 0); people.layout(0, 0, 1000, 1000)
        people.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picker's result intent is passed back through receiveResult, which matches it to the
        // review's request by the started intent.
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        app.idle()
        app.view<InputHelperView>(R.id.reason_for_visit).editTextInput.setText("Check-up")
        app.tap(R.id.schedule)
    }

    @Test
    fun afterABookingTheCareTeamPageShowsTheBarWhichOpensAnotherArea() {
        PrivateHost.signIn()
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        // The home host's nav host fragment is looked up in nav_host_container and wrapped, so the
        // same helpers work on it.
        val app = PrivateHost(home, home.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        val bar = home.findViewById<BottomNavigationView>(R.id.home_nav_bar)
        scheduling.addSlot("1000000001", "2031-02-03", "10:00", 2)
        app.idle()
        app.tap(R.id.next) // the care-team intro
        val team = app.view<LinearLayout>(R.id.care_team_providers)
        // The team list fills in later, so the loop waits for its one provider.
        idleUntil { team.childCount == 1 }
        app.tap(team.getChildAt(0))
        app.tap(R.id.follow_up)
        val slots = app.view<LinearLayout>(R.id.availability_slots)
        idleUntil { slots.childCount > 0 }
        app.tap(slots.getChildAt(slots.childCount - 1))
        assertEquals(View.GONE, bar.visibility)
        bookForTheFamilyMember(app)
        idleUntil { app.destination == R.id.appointmentConfirmationFragment }

        // Back from the confirmation lands on the care-team page, not the review, and the bar is
        // shown again.
        home.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals(R.id.careTeamPageFragment, app.destination)
        assertEquals(View.VISIBLE, bar.visibility)
        // Setting selectedItemId runs the bar's item-selected handling as a tap would, so the
        // destination changes to find care.
        bar.selectedItemId = R.id.findCareHomeFragment
        app.idle()
        assertEquals(R.id.findCareHomeFragment, app.destination)
    }

    @Test
    fun aBookingMadeInTheAppIsListedAsUpcomingFromTheConflictDialog() {
        PrivateHost.signIn()
        // The provider is fetched through the same API the app uses and awaited, so the review
        // arguments carry its offices.
        val provider = GlobalContext.get().koin.get<ProviderSearchApi>().getProvider("1000000001").await()
        val app = PrivateHost.open()
        // Opens the review for the given slot id at 2031-03-04 09:30 and books that slot for the
        // family member.
        fun review(slot: String) {
            app.navController.navigate(R.id.appointmentReviewFragment, AppointmentReviewFragmentArgs(false, provider,
                provider.offices!!.first(), AppointmentSlot(slot, "2031-03-04", "09:30", "office-1", 2), 2, "Office visit").toBundle())
            app.idle()
            bookForTheFamilyMember(app)
        }
        review(scheduling.addSlot("1000000001", "2031-03-04", "09:30", 2))
        idleUntil { app.destination == R.id.appointmentConfirmationFragment }
        // A new slot id is added, so the second booking overlaps the first only in its date and
        // time.
        review(scheduling.addSlot("1000000001", "2031-03-04", "09:30", 2)) // the same time again

        // The latest dialog is null until one is shown, hence the safe call; the ids come from the
        // core UI module's R.
        fun dialogText(id: Int) = ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(id)
        idleUntil { dialogText(com.fenbevik.flagship.coreui.R.id.title)?.text?.toString() == "Appointment conflict" }
        val message = dialogText(com.fenbevik.flagship.coreui.R.id.message)!!
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).single().onClick(message)
        app.idle()
        assertEquals(R.id.visitsFragment, app.destination)
        assertEquals(0, app.view<TabLayout>(R.id.visits_tabs).selectedTabPosition)
        val visits = app.view<LinearLayout>(R.id.visits_list)
        idleUntil { visits.childCount > 0 }
        // A row reads date and time, then appointment type, then provider name: here "2031-03-04
        // 09:30", "Office visit" from the review arguments, and "Rosa Diaz, MD".
        assertEquals("2031-03-04 09:30\nOffice visit\nRosa Diaz, MD", (visits.getChildAt(visits.childCount - 1) as TextView).text)
    }
}
