/*
 * Provides the one argument-free navigation action, from the patient ID screen to the confirmation
 * screen. It wraps the action ID in ActionOnlyNavDirections, which carries no arguments.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.feature.familyaccess.R

class FamilyMemberAccessPatientIdFragmentDirections private constructor() {
  companion object {
    fun actionFamilyMemberAccessPatientIdFragmentToFamilyMemberAccessConfirmationFragment():
        NavDirections =
            ActionOnlyNavDirections(R.id.action_familyMemberAccessPatientIdFragment_to_familyMemberAccessConfirmationFragment)
  }
}
