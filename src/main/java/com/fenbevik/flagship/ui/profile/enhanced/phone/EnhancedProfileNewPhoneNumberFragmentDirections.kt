/*
 * Builds the navigation actions of the new phone number screen: to the phone confirmation (with
 * the number, the mobile flag and the session id) and straight to the phone summary. The summary
 * action leaves out the session id, which then defaults to null.
 */
package com.fenbevik.flagship.ui.profile.enhanced.phone

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R

class EnhancedProfileNewPhoneNumberFragmentDirections private constructor() {
    /**
     * Uses the keys "phone" and "mobile" and requires a non-null sessionId. The summary action
     * below uses "phoneNumber" and "isMobile" and allows a null sessionId instead.
     */
    private data class ActionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneConfirmationFragment(
        val isUserVerified: Boolean,
        val phone: String,
        val mobile: Boolean,
        val sessionId: String
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedProfileNewPhoneNumberFragment_to_enhancedProfilePhoneConfirmationFragment

        /**
         * The confirmation screen reads its values under these four keys. Renaming one here
         * requires the same change where they are read.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isUserVerified", this.isUserVerified)
            result.putString("phone", this.phone)
            result.putBoolean("mobile", this.mobile)
            result.putString("sessionId", this.sessionId)
            return result
        }
    }

    /**
     * Has the same fields, keys and null default as the summary action in
     * EnhancedProfileVerifyCodeFragmentDirections. Only the action id differs, so the summary
     * screen is filled the same way from either route.
     */
    private data class ActionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneSummaryFragment(
        val fromNewNumber: Boolean,
        val isUserVerified: Boolean,
        val phoneNumber: String,
        val isMobile: Boolean,
        val sessionId: String? = null
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedProfileNewPhoneNumberFragment_to_enhancedProfilePhoneSummaryFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("fromNewNumber", this.fromNewNumber)
            result.putBoolean("isUserVerified", this.isUserVerified)
            result.putString("phoneNumber", this.phoneNumber)
            result.putBoolean("isMobile", this.isMobile)
            // When the caller leaves sessionId out, the Bundle still holds the "sessionId" key,
            // mapped to null.
            result.putString("sessionId", this.sessionId)
            return result
        }
    }

    companion object {
        /**
         * The order here is isUserVerified, phone, mobile, sessionId. That differs from the
         * summary factory, which starts with fromNewNumber and puts isUserVerified second.
         */
        fun actionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneConfirmationFragment(
            isUserVerified: Boolean,
            phone: String,
            mobile: Boolean,
            sessionId: String
        ): NavDirections =
            ActionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneConfirmationFragment(isUserVerified, phone, mobile, sessionId)

        /**
         * For example, (false, true, number, true) leaves sessionId at its default. The summary
         * then receives fromNewNumber false and a null session.
         */
        fun actionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneSummaryFragment(
            fromNewNumber: Boolean,
            isUserVerified: Boolean,
            phoneNumber: String,
            isMobile: Boolean,
            sessionId: String? = null
        ): NavDirections = ActionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneSummaryFragment(
            fromNewNumber,
            isUserVerified,
            phoneNumber,
            isMobile,
            sessionId
        )
    }
}
