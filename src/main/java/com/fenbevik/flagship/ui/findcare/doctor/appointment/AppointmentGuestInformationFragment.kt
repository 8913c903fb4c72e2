/*
 * The guest information screen (appointmentGuestInformationFragment in nav_graph_private), in its
 * shortest form: the review's "continue as guest", or its schedule button for a patient without a
 * date of birth, opens it with the provider, slot and patient (none for a guest). The patient's
 * details are typed (or completed) here and the schedule button books the slot; a booking leads to
 * the confirmation, a failure shows the error panel.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.os.Bundle
import android.widget.Button
import androidx.core.os.BundleCompat
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reads its arguments straight from the Bundle by key rather than through a generated args class,
 * so the keys used here must match those the opening screen writes.
 */
class AppointmentGuestInformationFragment :
    BaseFragmentWithViewModel<AppointmentGuestInformationViewModel.State, AppointmentGuestInformationViewModel>() {

    override val model: AppointmentGuestInformationViewModel by viewModel()
    private val findCareDestinations: FindCareDestinations by inject()

    override val layoutResource = R.layout.fragment_appointment_guest_information

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.appointment_guest_information_title, false)
        val args = requireArguments()
        // Only the first view creation seeds the form: the view model outlives a rebuilt view, so
        // seeding again would overwrite what the user already typed.
        if (firstTimeViewCreated) {
            // A null person, the guest case, leaves every field empty except the reason for visit,
            // and a null reason becomes an empty string.
            model.initModel(BundleCompat.getParcelable(args, "person", Person::class.java), args.getString("reasonForVisit"))
        }
        // Pairs each input with the view model's field key; a key missing from its FIELDS list
        // makes getValue throw. Each change flows back through valueChange, which re-checks the
        // form, so a strictly invalid date such as 02/30/1990 keeps scheduling off.
        mapOf(R.id.guest_first_name to "firstName", R.id.guest_last_name to "lastName", R.id.guest_date_of_birth to "dateOfBirth",
            R.id.guest_phone to "phoneNumber", R.id.guest_address_one to "address1", R.id.guest_address_two to "address2",
            R.id.guest_city to "city", R.id.guest_state to "state", R.id.guest_zip to "zip", R.id.guest_reason_for_visit to "reasonForVisit")
            .forEach { (id, field) ->
                requireView().findViewById<InputHelperView>(id).bindLiveData(model.fields.getValue(field), viewLifecycleOwner)
                    .addValueChangeListener { model.valueChange(field, it) }
            }
        // The arguments are read at tap time; a missing slot makes scheduleAppointment return with
        // no state change, and a missing reasonId reads as 0 from getLong.
        requireView().findViewById<Button>(R.id.guest_schedule).setOnDebouncedClickListener {
            // Clears the previous failure's error before a retry.
            hideError()
            model.scheduleAppointment(
                BundleCompat.getParcelable(args, "provider", ProviderData::class.java),
                BundleCompat.getParcelable(args, "selectedAppointment", AppointmentSlot::class.java),
                args.getLong("reasonId")
            )
        }
    }

    override fun setupBindings() {
        // The button follows the view model's check of the required fields and the date of birth.
        observeNotNull(model.scheduleEnabled) { requireView().findViewById<Button>(R.id.guest_schedule).isEnabled = it }
    }

    override fun onStateChanged(state: AppointmentGuestInformationViewModel.State) {
        when (state) {
            AppointmentGuestInformationViewModel.State.Loading -> showGlobalProgress(true)
            // Progress is hidden before moving on to the confirmation.
            AppointmentGuestInformationViewModel.State.Booked -> {
                showGlobalProgress(false)
                findCareDestinations.goToAppointmentConfirmation(this)
            }
            AppointmentGuestInformationViewModel.State.Error -> {
                showGlobalProgress(false)
                showError(getString(R.string.appointment_guest_information_error))
            }
        }
    }
}
