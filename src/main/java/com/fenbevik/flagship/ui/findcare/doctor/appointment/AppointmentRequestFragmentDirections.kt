/*
 * Exposes this screen's navigation actions for static use: one forwards to the private graph's
 * find-doctor action, the other goes to appointment-requested without arguments.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.PrivateNavGraphDirections
import com.fenbevik.flagship.R

class AppointmentRequestFragmentDirections private constructor() {
  companion object {
    public fun actionNavGraphFindcareFindDoctor(): NavDirections =
        PrivateNavGraphDirections.actionNavGraphFindcareFindDoctor()

    public fun actionMoveToAppointmentRequested(): NavDirections =
        ActionOnlyNavDirections(R.id.action_move_to_appointment_requested)
  }
}
