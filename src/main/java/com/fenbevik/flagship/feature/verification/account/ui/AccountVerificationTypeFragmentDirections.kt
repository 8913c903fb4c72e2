/*
 * Builds the navigation action from the verification type screen to the enhanced account
 * verification screen as an action that carries no arguments.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fenbevik.flagship.feature.verification.R

class AccountVerificationTypeFragmentDirections {
    companion object {
        fun actionAccountVerificationTypeFragmentToEnhancedAccountVerificationFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_accountVerificationTypeFragment_to_enhancedAccountVerificationFragment)
    }
}
