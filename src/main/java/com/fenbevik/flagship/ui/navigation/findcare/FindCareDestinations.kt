/*
 * Navigation into and within find care: the doctor search, tests and imaging, the visit's availability, the
 * appointment review and its patient picker, and the screens after it.
 */
package com.fenbevik.flagship.ui.navigation.findcare

import android.view.View
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.model.domain.findcare.provider.OfficeAddress
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.fenbevik.flagship.ui.personselection.PersonSelectionFragment

interface FindCareDestinations {

    fun startFindCareByTextSearch(fragment: Fragment)

    /** The tests and imaging host. */
    fun startTestsAndImaging(fragment: Fragment)

    /** The open slots of the provider for a visit reason and its video variant. */
    fun showAvailabilityBottomSheet(fragment: Fragment, npi: String?, reason: ReasonType.Reason, videoReason: ReasonType.Reason)

    fun goToAppointmentReview(fragment: Fragment, provider: ProviderData, office: OfficeAddress?, slot: AppointmentSlot)

    /** The person picker, for a result ("person") under the request code. */
    fun goToPersonSelect(
        fragment: Fragment,
        requestCode: Int,
        toolbarTitle: String,
        sectionTitle: String,
        addMember: PersonSelectionFragment.AddMemberType,
        people: ArrayList<Person>,
        selectedPerson: Person?
    )

    fun goToAppointmentGuestInformation(
        fragment: View,
        data: ProviderData?,
        appointment: AppointmentSlot?,
        person: Person?,
        reasonForVisit: String?,
        isVideoVisit: Boolean,
        reasonId: Long
    )

    fun goToAppointmentConfirmation(fragment: Fragment)

    fun goToPreserveGuest(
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
    )
}
