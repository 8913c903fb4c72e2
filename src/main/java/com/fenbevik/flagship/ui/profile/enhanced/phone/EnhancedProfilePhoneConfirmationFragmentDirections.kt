/*
 * Builds the navigation action from the phone confirmation to the verify-code screen, carrying the
 * session, the number, the verification type and the two flags.
 */
package com.fenbevik.flagship.ui.profile.enhanced.phone

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R

class EnhancedProfilePhoneConfirmationFragmentDirections private constructor() {
    /**
     * Three String fields sit next to each other: sessionId, phoneNumber and verificationType. A
     * positional swap among them compiles and silently mislabels the values.
     */
    private data class ActionEnhancedProfilePhoneConfirmationFragmentToEnhancedProfileVerifyCodeFragment(
        val isUserVerified: Boolean,
        val sessionId: String,
        val phoneNumber: String,
        val verificationType: String,
        val isMobile: Boolean
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedProfilePhoneConfirmationFragment_to_enhancedProfileVerifyCodeFragment

        /**
         * Writes "phoneNumber" and "isMobile", not the "phone" and "mobile" keys the confirmation
         * screen received. A value passed through must be handed on under these names.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isUserVerified", this.isUserVerified)
            result.putString("sessionId", this.sessionId)
            result.putString("phoneNumber", this.phoneNumber)
            // verificationType is passed on exactly as given. Nothing here checks or limits its
            // value.
            result.putString("verificationType", this.verificationType)
            result.putBoolean("isMobile", this.isMobile)
            return result
        }
    }

    companion object {
        fun actionEnhancedProfilePhoneConfirmationFragmentToEnhancedProfileVerifyCodeFragment(
            isUserVerified: Boolean,
            sessionId: String,
            phoneNumber: String,
            verificationType: String,
            isMobile: Boolean
        ): NavDirections = ActionEnhancedProfilePhoneConfirmationFragmentToEnhancedProfileVerifyCodeFragment(
            isUserVerified,
            sessionId,
            phoneNumber,
            verificationType,
            isMobile
        )
    }
}
