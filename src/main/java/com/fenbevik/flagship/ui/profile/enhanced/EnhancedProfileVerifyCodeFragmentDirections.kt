/*
 * Builds the navigation action from the profile verify-code screen to the phone summary, carrying
 * the flags, the number and the session id.
 */
package com.fenbevik.flagship.ui.profile.enhanced

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R

/**
 * The private constructor means this class is never instantiated. Callers reach the action only
 * through the companion factory.
 */
class EnhancedProfileVerifyCodeFragmentDirections private constructor() {
    /**
     * Kept private so callers see only NavDirections. As a data class, two actions built from
     * equal values are equal and share a hashCode.
     */
    private data class ActionEnhancedProfileVerifyCodeFragmentToEnhancedProfilePhoneSummaryFragment(
        val fromNewNumber: Boolean,
        val isUserVerified: Boolean,
        val phoneNumber: String,
        val isMobile: Boolean,
        val sessionId: String? = null
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedProfileVerifyCodeFragment_to_enhancedProfilePhoneSummaryFragment

        /**
         * Builds a new Bundle on each call. The summary screen can find each value only under
         * exactly these five keys.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("fromNewNumber", this.fromNewNumber)
            result.putBoolean("isUserVerified", this.isUserVerified)
            result.putString("phoneNumber", this.phoneNumber)
            result.putBoolean("isMobile", this.isMobile)
            // When sessionId is null, putString still stores the key with a null value, so the
            // receiver sees the key present and reads null.
            result.putString("sessionId", this.sessionId)
            return result
        }
    }

    companion object {
        /**
         * sessionId defaults to null. A call such as (true, false, number, true) therefore yields
         * a Bundle whose "sessionId" maps to null.
         */
        fun actionEnhancedProfileVerifyCodeFragmentToEnhancedProfilePhoneSummaryFragment(
            fromNewNumber: Boolean,
            isUserVerified: Boolean,
            phoneNumber: String,
            isMobile: Boolean,
            sessionId: String? = null
        ): NavDirections = ActionEnhancedProfileVerifyCodeFragmentToEnhancedProfilePhoneSummaryFragment(
            fromNewNumber,
            isUserVerified,
            phoneNumber,
            isMobile,
            sessionId
        )
    }
}
