/*
 * The app's FindCareDestinations, registered in Koin by system/injection: moves within the private
 * graph (nav_graph_private), tests and imaging in its own host, and the person picker and the
 * preserve-guest screen as their own hosts started for a result.
 */
package com.fenbevik.flagship.ui.navigation.findcare

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.model.domain.findcare.provider.OfficeAddress
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.fenbevik.flagship.ui.careteam.CareTeamAddBottomSheetDirections
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentReviewFragmentArgs
import com.fenbevik.flagship.ui.navigation.personselection.PersonSelectionNavigationHost
import com.fenbevik.flagship.ui.navigation.preserveguest.PreserveGuestNavigationHost
import com.fenbevik.flagship.ui.navigation.testsAndImaging.TestsAndImagingNavigationHost
import com.fenbevik.flagship.ui.personselection.PersonSelectionFragment

/**
 * Moves in two ways. Some navigate the caller's controller within the current graph. Others start
 * a separate host activity: plainly for tests and imaging, and for a result for the person picker
 * and preserve guest. Those results come back to the calling fragment under the request code it
 * passed.
 */
class FindCareDestinationsImpl : BaseDestinationsImpl(), FindCareDestinations {

    override fun startFindCareByTextSearch(fragment: Fragment) {
        // The action comes from CareTeamAddBottomSheet's generated directions, so it must be
        // reachable from the destination the fragment's controller is on when this is called.
        goForwardTo(fragment, CareTeamAddBottomSheetDirections.actionNavGraphFindcareFindDoctor())
    }

    override fun startTestsAndImaging(fragment: Fragment) {
        // A new activity with its own back stack; nothing comes back from it.
        fragment.startActivity(Intent(fragment.requireContext(), TestsAndImagingNavigationHost::class.java))
    }

    /**
     * The reasons travel as their enum names, so the availability sheet must turn them back by
     * name. popUpTo the reason sheet, inclusive, removes it, so back from availability skips the
     * reason sheet. A null npi is passed on as null.
     */
    override fun showAvailabilityBottomSheet(fragment: Fragment, npi: String?, reason: ReasonType.Reason, videoReason: ReasonType.Reason) {
        // the reason sheet makes way for the availability sheet
        NavHostFragment.findNavController(fragment).navigate(
            R.id.availabilityBottomSheet,
            bundleOf("npi" to npi, "reason" to reason.name, "videoReason" to videoReason.name),
            NavOptions.Builder().setPopUpTo(R.id.reasonForVisitBottomSheet, true).build()
        )
    }

    override fun goToAppointmentReview(fragment: Fragment, provider: ProviderData, office: OfficeAddress?, slot: AppointmentSlot) {
        // The video flag and the reason id are both taken from the slot, so the review always
        // agrees with the chosen slot. The generated args class keeps the key names in step with
        // the destination.
        val args = AppointmentReviewFragmentArgs(
            isVideoVisitAppointment = slot.video,
            provider = provider,
            officeAddress = office,
            selectedAppointment = slot,
            reasonId = slot.reasonId
        )
        // The call navigates by destination id with no options, so the review is pushed on top of
        // the current stack from any destination in this graph.
        NavHostFragment.findNavController(fragment).navigate(R.id.appointmentReviewFragment, args.toBundle())
    }

    override fun goToPersonSelect(
        fragment: Fragment,
        requestCode: Int,
        toolbarTitle: String,
        sectionTitle: String,
        addMember: PersonSelectionFragment.AddMemberType,
        people: ArrayList<Person>,
        selectedPerson: Person?
    ) {
        // The picker reads these extras under PersonSelectionFragment's own keys. The people list
        // goes as a parcelable array list, and a null selectedPerson is sent as an empty extra.
        val intent = Intent(fragment.requireContext(), PersonSelectionNavigationHost::class.java)
            .putExtra(PersonSelectionFragment.TOOLBAR_TITLE, toolbarTitle)
            .putExtra(PersonSelectionFragment.SECTION_TITLE, sectionTitle)
            .putExtra(PersonSelectionFragment.ADD_MEMBER, addMember)
            .putParcelableArrayListExtra(PersonSelectionFragment.PEOPLE, people)
            .putExtra(PersonSelectionFragment.SELECTED_PERSON, selectedPerson)
        // The fragment itself receives the result, so its onActivityResult must check this request
        // code.
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun goToAppointmentGuestInformation(
        fragment: View,
        data: ProviderData?,
        appointment: AppointmentSlot?,
        person: Person?,
        reasonForVisit: String?,
        isVideoVisit: Boolean,
        reasonId: Long
    ) {
        // The controller is found from the view rather than a fragment. The keys must match the
        // guest information destination's argument names, and reasonId goes as a Long.
        Navigation.findNavController(fragment).navigate(
            R.id.appointmentGuestInformationFragment,
            bundleOf("provider" to data, "selectedAppointment" to appointment, "person" to person,
                "reasonForVisit" to reasonForVisit, "isVideoVisitAppointment" to isVideoVisit, "reasonId" to reasonId)
        )
    }

    override fun goToAppointmentConfirmation(fragment: Fragment) {
        // popUpTo the review, inclusive, clears the review and all above it, so back from the
        // confirmation does not return to the review.
        NavHostFragment.findNavController(fragment).navigate(
            R.id.appointmentConfirmationFragment, null,
            NavOptions.Builder().setPopUpTo(R.id.appointmentReviewFragment, true).build()
        )
    }

    override fun goToPreserveGuest(
        fragment: Fragment,
        requestCode: Int,
        data: ProviderData?,
        appointmentSlot: AppointmentSlot?,
        availableOffices: OfficeAddress?,
        selectedAppointmentReasonId: Long,
        selectedInsurance: String?,
        original: Appointment?,
        isVideoVisit: Boolean,
        ownerId: String?,
        reasonForVisit: String?
    ) {
        // All the values go in one bundle as the intent's extras, nulls included, under the keys
        // the preserve-guest host reads. The reason id and video flag are passed in by the caller
        // here, not taken from the slot.
        val intent = Intent(fragment.requireContext(), PreserveGuestNavigationHost::class.java).putExtras(
            bundleOf("provider" to data, "selectedAppointment" to appointmentSlot, "officeAddress" to availableOffices,
                "reasonId" to selectedAppointmentReasonId, "insurance" to selectedInsurance, "originalAppointment" to original,
                "isVideoVisitAppointment" to isVideoVisit, "ownerId" to ownerId, "reasonForVisit" to reasonForVisit)
        )
        // As with the person picker, the result arrives in the calling fragment's onActivityResult
        // under requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }
}
