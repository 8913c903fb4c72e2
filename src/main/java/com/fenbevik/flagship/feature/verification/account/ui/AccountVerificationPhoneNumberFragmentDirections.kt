/*
 * Builds navigation directions for the phone-number verification step; its single action carries
 * no arguments and targets action_verificationCode.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.feature.verification.R

class AccountVerificationPhoneNumberFragmentDirections private constructor() {
    companion object {
        fun actionVerificationCode(): NavDirections = ActionOnlyNavDirections(R.id.action_verificationCode)
    }
}
