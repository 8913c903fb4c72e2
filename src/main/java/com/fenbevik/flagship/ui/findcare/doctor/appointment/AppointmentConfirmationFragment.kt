/*
 * The screen after a booking, in its shortest form: it tells the user the appointment is booked
 * and, as the view model rules it (not rated yet, last prompt seven days ago or more), asks for an
 * app rating: rating opens the store page and is remembered, "not now" restarts the wait.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.dialog.SimpleYesNoDialog
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentConfirmationFragment :
    BaseFragmentWithViewModel<AppointmentConfirmationViewModel.State, AppointmentConfirmationViewModel>() {

    override val model: AppointmentConfirmationViewModel by viewModel()

    override val layoutResource = R.layout.fragment_appointment_confirmation

    override fun onStateChanged(state: AppointmentConfirmationViewModel.State) = Unit

    override fun firstTimeInitialization() {
        if (!model.shouldShowRatingDialog()) return
        SimpleYesNoDialog(requireContext(), getString(R.string.appointment_rating_title), getString(R.string.appointment_rating_message),
            getString(R.string.appointment_rating_yes), getString(R.string.appointment_rating_no), { answered, rate ->
                if (answered && rate) {
                    model.setUserRatedApp(true)
                    destinations.startRatingForResult(this, RATING_RESULT)
                } else if (answered) {
                    model.updateAppRatingTime()
                }
            }, false, false).show()
    }

    companion object {
        const val RATING_RESULT = 42
    }
}
