/*
 * Builds the navigation action from the phone summary back to the new phone number screen, to
 * try another number; it carries the isMobile and isUserVerified flags.
 */
package com.fenbevik.flagship.ui.profile.enhanced.phone

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R

class EnhancedProfilePhoneSummaryFragmentDirections private constructor() {
    private data class ActionEnhancedProfilePhoneSummaryFragmentToEnhancedProfileNewPhoneNumberFragment(
        val isMobile: Boolean,
        val isUserVerified: Boolean
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedProfilePhoneSummaryFragment_to_enhancedProfileNewPhoneNumberFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isMobile", this.isMobile)
            result.putBoolean("isUserVerified", this.isUserVerified)
            return result
        }
    }

    companion object {
        fun actionEnhancedProfilePhoneSummaryFragmentToEnhancedProfileNewPhoneNumberFragment(
            isMobile: Boolean,
            isUserVerified: Boolean
        ): NavDirections = ActionEnhancedProfilePhoneSummaryFragmentToEnhancedProfileNewPhoneNumberFragment(isMobile, isUserVerified)
    }
}
