/*
 * Provides the one argument-free navigation action, from the verification screen to the phone
 * screen. It wraps the action ID in ActionOnlyNavDirections, which carries no arguments.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.feature.familyaccess.R

class FamilyMemberAccessVerificationFragmentDirections private constructor() {
  companion object {
    fun actionFamilyMemberAccessVerificationFragmentToFamilyMemberAccessPhoneFragment():
        NavDirections =
            ActionOnlyNavDirections(R.id.action_familyMemberAccessVerificationFragment_to_familyMemberAccessPhoneFragment)
  }
}
