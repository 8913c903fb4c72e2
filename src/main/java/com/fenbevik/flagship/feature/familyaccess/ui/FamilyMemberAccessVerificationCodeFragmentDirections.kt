/*
 * Provides the two argument-free navigation actions from the verification code screen: one goes
 * straight to confirmation, the other goes to the patient ID screen. The caller picks which one to
 * follow. Each wraps its action ID in ActionOnlyNavDirections.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.feature.familyaccess.R

class FamilyMemberAccessVerificationCodeFragmentDirections private constructor() {
  companion object {
    fun actionFamilyMemberAccessVerificationCodeFragmentToFamilyMemberAccessConfirmationFragment():
        NavDirections =
            ActionOnlyNavDirections(R.id.action_familyMemberAccessVerificationCodeFragment_to_familyMemberAccessConfirmationFragment)

    fun actionFamilyMemberAccessVerificationCodeFragmentToFamilyMemberAccessPatientIdFragment():
        NavDirections =
            ActionOnlyNavDirections(R.id.action_familyMemberAccessVerificationCodeFragment_to_familyMemberAccessPatientIdFragment)
  }
}
