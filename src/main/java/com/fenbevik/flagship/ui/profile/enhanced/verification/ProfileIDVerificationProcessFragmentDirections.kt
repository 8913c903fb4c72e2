/*
 * Builds the navigation action from the ID scan processing screen to the profile user summary,
 * carrying the session id and the demographics the scan returned.
 */
package com.fenbevik.flagship.ui.profile.enhanced.verification

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R
import com.fenbevik.flagship.feature.verification.enhanced.model.profile.ProfileDemographicsResponse

class ProfileIDVerificationProcessFragmentDirections private constructor() {
    /**
     * sessionId may be null, but userData is required. A scan result must exist before this action
     * can be built.
     */
    private data class ActionProfileIdVerificationProcessingToEnhancedProfileUserSummaryFragment(
        val sessionId: String?,
        val userData: ProfileDemographicsResponse
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_profileIdVerificationProcessing_to_enhancedProfileUserSummaryFragment

        /**
         * Both values go into one Bundle under "sessionId" and "userData", the keys the summary
         * screen reads them by.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // A null sessionId is stored as a present key with a null value.
            result.putString("sessionId", this.sessionId)
            // putParcelable accepts userData because ProfileDemographicsResponse is Parcelable.
            // That is needed for this line to compile.
            result.putParcelable("userData", this.userData)
            return result
        }
    }

    companion object {
        /**
         * Both parameters are positional with no defaults, so every caller must pass a session id,
         * even if null, and the demographics.
         */
        fun actionProfileIdVerificationProcessingToEnhancedProfileUserSummaryFragment(
            sessionId: String?,
            userData: ProfileDemographicsResponse
        ): NavDirections = ActionProfileIdVerificationProcessingToEnhancedProfileUserSummaryFragment(sessionId, userData)
    }
}
