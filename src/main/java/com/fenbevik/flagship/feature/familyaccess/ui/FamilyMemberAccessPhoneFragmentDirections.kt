/*
 * Provides the one argument-free navigation action, from the phone screen to the verification code
 * screen. It wraps the action ID in ActionOnlyNavDirections, which carries no arguments.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.feature.familyaccess.R

class FamilyMemberAccessPhoneFragmentDirections private constructor() {
  companion object {
    fun actionFamilyMemberAccessPhoneFragmentToFamilyMemberAccessVerificationCodeFragment():
        NavDirections =
            ActionOnlyNavDirections(R.id.action_familyMemberAccessPhoneFragment_to_familyMemberAccessVerificationCodeFragment)
  }
}
