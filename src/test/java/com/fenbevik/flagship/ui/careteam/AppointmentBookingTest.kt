/*
 * Booking through the find-care item of the signed-in app against the stand-in scheduling
 * service: doctor search, reason for visit, availability, the review with its patient picker,
 * the booking and the rating prompt after it; a guest's booking from the home host through the
 * guest information screen, and a guest added in the picker; rescheduling and the conflict dialog from the review opened for a
 * booked appointment; the review form's rules, the guest information's rules and the rating rule.
 */
package com.fenbevik.flagship.ui.careteam

import android.app.Activity
import android.app.AlertDialog
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreui.view.SectionTitleView
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.profile.FieldErrorType
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentConfirmationViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentGuestInformationViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentReviewFragmentArgs
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentReviewViewModel
import com.fenbevik.flagship.ui.navigation.personselection.PersonSelectionNavigationHost
import com.fenbevik.flagship.ui.navigation.preserveguest.PreserveGuestNavigationHost
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppointmentBookingTest {
    /**
     * Read at each use, so the lookup goes to whichever Koin instance is started at that moment.
     */
    private val koin get() = GlobalContext.get().koin
    private val scheduling get() = StubServer.scheduling

    /**
     * The !! throws when no dialog has been shown, so callers must check for a dialog first, as
     * the conflict wait below does.
     */
    private fun latestDialogTitle() =
        ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<TextView>(com.fenbevik.flagship.coreui.R.id.title).text.toString()

    @Test
    fun findCareSearchToReviewBooksForAFamilyMemberThenAsksForARating() {
        PrivateHost.signIn()
        val app = PrivateHost.open()
        // addSlot returns the new slot's id, which is used later to find the booking made for it.
        val extra = scheduling.addSlot("1000000001", "2030-04-01", "08:00", 1)
        // Navigating to a nested graph's id opens that graph's start destination.
        app.navController.navigate(R.id.nav_graph_findcare_find_doctor) // find care's find a doctor
        app.idle()
        // apply returns the EditText, so the search action is sent to the field that holds the
        // query, as the keyboard's search key would send it.
        app.view<EditText>(R.id.find_doctor_query).apply { setText("family med") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = app.view<LinearLayout>(R.id.find_doctor_results)
        idleUntil { results.childCount == 1 }
        app.tap(results.getChildAt(0))
        app.tap(R.id.new_patient)
        val slots = app.view<LinearLayout>(R.id.availability_slots)
        idleUntil { slots.childCount == 2 }
        // Of the two slots, the second is the one added above, because the booking at the end is
        // looked up by that slot's id.
        app.tap(slots.getChildAt(1))

        assertEquals(R.id.appointmentReviewFragment, app.destination)
        assertEquals("Rosa Diaz, MD", app.view<TextView>(R.id.provider_name).text)
        assertEquals("Main Street Clinic", app.view<TextView>(R.id.office_name).text)
        // The new-patient button chosen above gives the "New patient visit" type.
        assertEquals("New patient visit", app.view<TextView>(R.id.appointment_type).text)
        val patients = app.view<RecyclerView>(R.id.patient_recycler)
        idleUntil { patients.adapter?.itemCount == 2 }

        // the picker, for a result: the family member, who has a date of birth
        app.tap(app.view<SectionTitleView>(R.id.patient_title).action)
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PersonSelectionNavigationHost::class.java, pick.intent).setup().get()
        val people = picker.findViewById<RecyclerView>(R.id.person_selection_recycler)
        people.measure(0, 0); people.layout(0, 0, 1000, 1000)
        people.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picker finishes itself once a person is clicked.
        assertTrue(picker.isFinishing)
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        app.idle()

        val schedule = app.view<Button>(R.id.schedule)
        // Schedule stays off without a reason; the family member has a date of birth, so no
        // address is asked for, by the rule the review model test checks.
        assertFalse(schedule.isEnabled)
        app.view<InputHelperView>(R.id.reason_for_visit).editTextInput.setText("Cough for a week")
        assertTrue(schedule.isEnabled)
        app.tap(schedule)
        idleUntil { app.destination == R.id.appointmentConfirmationFragment }

        // single with a predicate fails unless exactly one booking uses the added slot.
        val booking = scheduling.bookings.values.single { it["slotId"] == extra }
        // "phr-lee" is the family member, the second of the two patients in the review model test.
        assertEquals(listOf("phr-lee", "Cough for a week"), listOf(booking["personId"], booking["reasonForVisit"]))
        // A fresh sign-in is due a rating prompt, as the rating test below checks, so the booking
        // is followed by it.
        assertEquals("Enjoying the app?", latestDialogTitle())
    }

    @Test
    fun aGuestBooksFromTheHomeHostWithThePatientsDetails() {
        // There is no sign-in here: the stub server is started and set to available in "PRD"
        // before the splash runs.
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash's first started activity is waited for and then cleared, so it is not taken
        // for a later start.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // the splash has routed
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // The home host is built only after the app's AuthenticationApi reports the "PRD"
        // environment.
        idleUntil { koin.get<AuthenticationApi>().configuration.environment == "PRD" }
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        val app = PrivateHost(home, home.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        val slot = scheduling.addSlot("1000000001", "2030-06-01", "08:00", 1)
        home.findViewById<BottomNavigationView>(R.id.home_nav_bar).selectedItemId = R.id.findCareHomeFragment
        app.idle()
        app.tap(R.id.find_care_home_find_doctor)
        app.view<EditText>(R.id.find_doctor_query).apply { setText("Diaz") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = app.view<LinearLayout>(R.id.find_doctor_results)
        idleUntil { results.childCount == 1 }
        app.tap(results.getChildAt(0))
        app.tap(R.id.new_patient)
        val slots = app.view<LinearLayout>(R.id.availability_slots)
        idleUntil { slots.childCount >= 2 }
        // The last slot is tapped, and the booking found by slot id below shows it is the one
        // added here.
        app.tap(slots.getChildAt(slots.childCount - 1))
        app.tap(R.id.guest)

        assertEquals(R.id.appointmentGuestInformationFragment, app.destination)
        val schedule = app.view<Button>(R.id.guest_schedule)
        // Schedule is checked as off before each field is filled, so it stays off while any of
        // these fields, filled in this order, is still empty.
        mapOf(R.id.guest_first_name to "Ana", R.id.guest_last_name to "Ruiz", R.id.guest_date_of_birth to "01/31/1990",
            R.id.guest_phone to "5125550100", R.id.guest_address_one to "3 Oak St", R.id.guest_city to "Austin",
            R.id.guest_state to "TX", R.id.guest_zip to "78702").forEach { (id, text) ->
            assertFalse(schedule.isEnabled)
            app.view<InputHelperView>(id).editTextInput.setText(text)
        }
        app.view<InputHelperView>(R.id.guest_reason_for_visit).editTextInput.setText("Sore throat")
        app.tap(schedule)
        idleUntil { app.destination == R.id.appointmentConfirmationFragment }

        val booking = scheduling.bookings.values.single { it["slotId"] == slot }
        // The date of birth typed as 01/31/1990 is sent as 1990-01-31, and a guest with no sign-in
        // has no person id and no account.
        assertEquals(listOf("Ana", "Ruiz", "1990-01-31", "Sore throat", null, null),
            listOf("firstName", "lastName", "dateOfBirth", "reasonForVisit", "personId", "account").map { booking[it] })
    }

    @Test
    fun aGuestAddedInThePickerIsSelectedAndBookedThroughTheGuestInformation() {
        PrivateHost.signIn()
        val provider = koin.get<ProviderSearchApi>().getProvider("1000000001").await()
        val slot = scheduling.addSlot("1000000001", "2030-06-03", "09:00", 2)
        val app = PrivateHost.open()
        // The review is opened directly for the added slot; no reason is typed in this test, yet
        // the booking below carries "Rash".
        app.navController.navigate(R.id.appointmentReviewFragment, AppointmentReviewFragmentArgs(false, provider,
            provider.offices!!.first(), AppointmentSlot(slot, "2030-06-03", "09:00", "office-1", 2), 2, "Rash").toBundle())
        app.idle()
        idleUntil { app.view<RecyclerView>(R.id.patient_recycler).adapter?.itemCount == 2 }

        // the picker's "add a guest", then the preserve-guest host, each for a result
        app.tap(app.view<SectionTitleView>(R.id.patient_title).action)
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PersonSelectionNavigationHost::class.java, pick.intent).setup().get()
        // Add a guest sets the picker's result, and once that result is delivered the review
        // starts the preserve-guest host for a result of its own.
        picker.findViewById<Button>(R.id.person_selection_add_guest).performClick()
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        app.idle()
        val add = shadowOf(app.activity).nextStartedActivityForResult
        val preserve = Robolectric.buildActivity(PreserveGuestNavigationHost::class.java, add.intent).setup().get()
        preserve.findViewById<InputHelperView>(R.id.preserve_guest_first_name).editTextInput.setText("Ana")
        preserve.findViewById<InputHelperView>(R.id.preserve_guest_last_name).editTextInput.setText("Ruiz")
        preserve.findViewById<Button>(R.id.preserve_guest_add).performClick()
        // The preserve-guest host finishes once Add is tapped with a first and last name.
        assertTrue(preserve.isFinishing)
        shadowOf(app.activity).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(preserve).resultIntent)
        app.idle()

        // The new guest joins the patient list, taking it from two to three.
        assertEquals(3, app.view<RecyclerView>(R.id.patient_recycler).adapter!!.itemCount)
        // The address is filled on the review, and it reaches the booking as address1.
        mapOf(R.id.address_one_input to "3 Oak St", R.id.city_input to "Austin", R.id.state_input to "TX", R.id.zip_input to "78702")
            .forEach { (id, text) -> app.view<InputHelperView>(id).editTextInput.setText(text) }
        app.tap(R.id.schedule)
        // With the guest chosen, Schedule opens the guest information step instead of booking, and
        // the first name is carried over.
        assertEquals(R.id.appointmentGuestInformationFragment, app.destination)
        assertEquals("Ana", app.view<InputHelperView>(R.id.guest_first_name).editTextInput.text.toString())
        // The date of birth and phone are still to be filled; 01/31/2015 is a past date in the
        // month/day/year form the guest model accepts.
        app.view<InputHelperView>(R.id.guest_date_of_birth).editTextInput.setText("01/31/2015")
        app.view<InputHelperView>(R.id.guest_phone).editTextInput.setText("5125550100")
        app.tap(R.id.guest_schedule)
        idleUntil { app.destination == R.id.appointmentConfirmationFragment }

        val booking = scheduling.bookings.values.single { it["slotId"] == slot }
        assertEquals(listOf("Ana", "Ruiz", "3 Oak St", "Rash"), listOf("firstName", "lastName", "address1", "reasonForVisit").map { booking[it] })
        // Unlike the signed-out guest, this booking carries the signed-in account.
        assertTrue(booking["account"] != null)
    }

    @Test
    fun reviewOfABookedAppointmentReschedulesItOrShowsTheConflict() {
        PrivateHost.signIn()
        val provider = koin.get<ProviderSearchApi>().getProvider("1000000001").await()
        val first = scheduling.addSlot("1000000001", "2030-05-01", "09:00", 2)
        // The existing appointment is made through the repository directly, for the family member
        // in the first slot; its id is the one that must survive the reschedule.
        val original = koin.get<SchedulingRepository>().scheduleAppointment(mapOf("slotId" to first, "personId" to "phr-lee")).await()
        val later = scheduling.addSlot("1000000001", "2030-05-02", "09:00", 2)
        val app = PrivateHost.open()

        fun review(slot: String) {
            val args = AppointmentReviewFragmentArgs(false, provider, provider.offices!!.first(),
                AppointmentSlot(slot, "2030-05-02", "09:00", "office-1", 2), 2, "Follow-up", null, original)
            app.navController.navigate(R.id.appointmentReviewFragment, args.toBundle())
            app.idle()
            // The wait lets the review finish loading before its button text is checked.
            idleUntil { app.view<Button>(R.id.schedule).isEnabled }
            assertEquals("Reschedule appointment", app.view<Button>(R.id.schedule).text)
        }

        review(later)
        app.tap(R.id.schedule)
        idleUntil { app.destination == R.id.appointmentConfirmationFragment }
        // Rescheduling moves the same appointment id to the later slot and clears bookedBy on the
        // first one.
        assertEquals(later, scheduling.bookings.getValue(original.appointmentId)["slotId"])
        assertNull(scheduling.slots.single { it["id"] == first }["bookedBy"])

        // This slot is marked on the stub server as booked by someone else, so scheduling into it
        // has to fail.
        val taken = scheduling.addSlot("1000000001", "2030-05-03", "09:00", 2).also { id ->
            scheduling.slots.single { it["id"] == id }["bookedBy"] = "someone else"
        }
        review(taken)
        app.tap(R.id.schedule)
        // The isShowing check comes first, so the !! in latestDialogTitle only runs once a dialog
        // is there.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true && latestDialogTitle() == "Appointment conflict" }
        // The failed reschedule leaves the appointment on the later slot.
        assertEquals(later, scheduling.bookings.getValue(original.appointmentId)["slotId"])
    }

    @Test
    fun reasonIsNeededUpToAHundredCharactersAndAddressOnlyWithoutADateOfBirth() {
        PrivateHost.signIn()
        // The view model is taken from Koin and driven through its own methods, with no screen.
        val model = koin.get<AppointmentReviewViewModel>()
        model.initModel(null, null, AppointmentSlot("slot"), 1, null, null, null)
        idleUntil { model.availablePatients.value != null }
        // The two available patients come back with self first, then the family member.
        val (self, child) = model.availablePatients.value!!
        assertEquals(listOf("phr-patient", "phr-lee"), listOf(self.personId, child.personId))
        val enabled = mutableListOf<Boolean>()
        // observeForever gets each value as it is set, and enabled.last() is the latest one; it
        // would throw if nothing had been set yet.
        model.scheduleAppointmentEnabled.observeForever { enabled += it }

        assertFalse(model.isReasonForVisitValid(true))
        assertEquals(FieldErrorType.Empty, model.reasonForVisitState.value)
        // The limit is inclusive: 101 characters are Invalid, while 100 are valid and clear the
        // error state to null.
        model.reasonForVisitChange("x".repeat(101))
        assertFalse(model.isReasonForVisitValid(true))
        assertEquals(FieldErrorType.Invalid, model.reasonForVisitState.value)
        model.reasonForVisitChange("x".repeat(100))
        assertTrue(model.isReasonForVisitValid(true))
        assertNull(model.reasonForVisitState.value)

        // self has no date of birth: the address is needed
        assertFalse(enabled.last())
        // An empty city gives the Empty error.
        assertFalse(model.isCityValid(true))
        assertEquals(FieldErrorType.Empty, model.cityErrorState.value)
        model.addressOneValueChange("1 Elm St"); model.cityValueChange("Austin"); model.stateValueChange("TX")
        // Three of the four address fields are not enough; the zip code completes them and turns
        // scheduling on.
        assertFalse(enabled.last())
        model.zipCodeValueChange("78701")
        assertTrue(enabled.last())

        // Switching to the family member, who has a date of birth, keeps scheduling on.
        model.setSelectedPerson(child)
        model.personValueChange(child)
        assertTrue(enabled.last())
    }

    @Test
    fun guestInformationNeedsEveryDetailAndAPastDateOfBirthAndKeepsTheAccountsPatient() {
        PrivateHost.signIn()
        val model = koin.get<AppointmentGuestInformationViewModel>()
        val enabled = mutableListOf<Boolean>()
        model.scheduleEnabled.observeForever { enabled += it }
        // a signed-in user's patient without a date of birth comes with the details the account holds
        model.initModel(Person("phr-patient", "Pat", "Doe", phoneNumber = "5125550199", address1 = "1 Elm St",
            city = "Austin", state = "TX", zip = "78701"), "Checkup")
        assertEquals("Pat", model.fields.getValue("firstName").value)
        // Each of these fails: empty, year-first order, February 30, which is no real date, and a
        // date in the future; only a past month/day/year date is taken.
        for (dateOfBirth in listOf("", "1990-01-31", "02/30/1990", "01/31/2999")) {
            model.valueChange("dateOfBirth", dateOfBirth)
            assertFalse(enabled.last())
        }
        model.valueChange("dateOfBirth", "01/31/1990")
        assertTrue(enabled.last())
        // A city of just a space counts as empty.
        model.valueChange("city", " ")
        assertFalse(enabled.last())
        model.valueChange("city", "Austin")

        val slot = scheduling.addSlot("1000000001", "2030-06-02", "08:00", 2)
        // Booking goes through the model itself, for a slot added just before on the stub server.
        model.scheduleAppointment(null, AppointmentSlot(slot), 2)
        idleUntil { model.state.value == AppointmentGuestInformationViewModel.State.Booked }
        val booking = scheduling.bookings.values.single { it["slotId"] == slot }
        // The booking keeps the account's patient id and sends the date in year-first form,
        // 1990-01-31.
        assertEquals(listOf("phr-patient", "1990-01-31"), listOf(booking["personId"], booking["dateOfBirth"]))
        assertTrue(booking["account"] != null)
    }

    @Test
    fun ratingIsAskedUntilRatedAndAtMostEverySevenDays() {
        PrivateHost.signIn()
        val model = koin.get<AppointmentConfirmationViewModel>()
        val appState = koin.get<AppStateRepository>()
        // Right after sign-in the prompt is due.
        assertTrue(model.shouldShowRatingDialog())
        model.updateAppRatingTime()
        assertFalse(model.shouldShowRatingDialog())
        // 86,400,000 ms is one day. Six days back is 518,400,000 ms and still too soon, while
        // seven days back, 604,800,000 ms, makes the prompt due again.
        appState.setLastAppRatingTime(System.currentTimeMillis() - 6 * 86_400_000L)
        assertFalse(model.shouldShowRatingDialog())
        appState.setLastAppRatingTime(System.currentTimeMillis() - 7 * 86_400_000L)
        assertTrue(model.shouldShowRatingDialog())
        model.setUserRatedApp(true)
        // Once rated, the prompt stays off even with the last rating time seven days back.
        assertFalse(model.shouldShowRatingDialog())
    }
}
