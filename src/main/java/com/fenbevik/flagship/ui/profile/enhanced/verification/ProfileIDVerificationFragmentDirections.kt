/*
 * Builds the navigation action from the profile ID scan to its processing screen, carrying the
 * verification session id (which may be null).
 */
package com.fenbevik.flagship.ui.profile.enhanced.verification

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R

class ProfileIDVerificationFragmentDirections private constructor() {
    private data class ActionProfileIdVerificationScanToIdVerificationProcess(val sessionId: String?) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileIdVerificationScan_to_idVerificationProcess

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("sessionId", this.sessionId)
            return result
        }
    }

    companion object {
        fun actionProfileIdVerificationScanToIdVerificationProcess(sessionId: String?): NavDirections =
            ActionProfileIdVerificationScanToIdVerificationProcess(sessionId)
    }
}
