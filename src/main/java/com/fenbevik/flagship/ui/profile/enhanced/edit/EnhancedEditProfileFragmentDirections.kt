/*
 * Builds the navigation actions of the enhanced edit-profile screen: to the ID scan (with its
 * session id), the new phone number, the photo editor, the edit form for a person, and the
 * preferred-time and health-goal selections. The photo action carries no arguments.
 */
package com.fenbevik.flagship.ui.profile.enhanced.edit

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person

class EnhancedEditProfileFragmentDirections private constructor() {
    /**
     * sessionId is a non-null String here. The scan's own outgoing action in
     * ProfileIDVerificationFragmentDirections accepts a nullable one.
     */
    private data class ActionEnhancedEditProfileToEnhancedProfileIDScan(val sessionId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_enhancedEditProfile_to_enhancedProfileIDScan

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("sessionId", this.sessionId)
            return result
        }
    }

    /**
     * Both fields are Boolean, so swapping isMobile and isUserVerified at a call site still
     * compiles and sends the values under the wrong keys.
     */
    private data class ActionEnhancedEditProfileFragmentToEnhancedProfileNewPhoneNumberFragment(
        val isMobile: Boolean,
        val isUserVerified: Boolean
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedEditProfileFragment_to_enhancedProfileNewPhoneNumberFragment

        /**
         * Uses the same two keys, "isMobile" and "isUserVerified", as the phone summary's action
         * back to the new phone number screen. Both routes therefore fill the destination the same
         * way.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isMobile", this.isMobile)
            result.putBoolean("isUserVerified", this.isUserVerified)
            return result
        }
    }

    /**
     * Person is Parcelable, so the whole person travels under the key "person".
     */
    private data class ActionEnhancedEditProfileFragmentToEnhancedEditProfileFormFragment(val person: Person) : NavDirections {
        override fun getActionId(): Int = R.id.action_enhancedEditProfileFragment_to_enhancedEditProfileFormFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putParcelable("person", this.person)
            return result
        }
    }

    /**
     * Generated equals and hashCode compare this Array by reference. Two actions built from
     * separate arrays with the same contents are not equal.
     */
    private data class ActionEnhancedEditProfileFragmentToProfilePreferredTimeSelectionFragment(
        val preferredTime: Array<String>?
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedEditProfileFragment_to_profilePreferredTimeSelectionFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // A null array is stored as the key with a null value. The selection screen then
            // receives null rather than an empty array.
            result.putStringArray("preferredTime", this.preferredTime)
            return result
        }
    }

    /**
     * healthGoals and healthGoalOther are independent, and either or both may be null.
     */
    private data class ActionEnhancedEditProfileFragmentToProfileHealthGoalsSelectionFragment(
        val healthGoals: Array<String>?,
        val healthGoalOther: String?
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_enhancedEditProfileFragment_to_profileHealthGoalsSelectionFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The array and the free-text value go under separate keys. Each is read on its own,
            // and a null one is stored as a null entry.
            result.putStringArray("healthGoals", this.healthGoals)
            result.putString("healthGoalOther", this.healthGoalOther)
            return result
        }
    }

    /**
     * These factories are the only way to build the actions, because every action class above is
     * private.
     */
    companion object {
        fun actionEnhancedEditProfileToEnhancedProfileIDScan(sessionId: String): NavDirections =
            ActionEnhancedEditProfileToEnhancedProfileIDScan(sessionId)

        fun actionEnhancedEditProfileFragmentToEnhancedProfileNewPhoneNumberFragment(
            isMobile: Boolean,
            isUserVerified: Boolean
        ): NavDirections = ActionEnhancedEditProfileFragmentToEnhancedProfileNewPhoneNumberFragment(isMobile, isUserVerified)

        /**
         * ActionOnlyNavDirections carries only the action id, and its arguments are an empty
         * Bundle.
         */
        fun actionEnhancedEditProfileFragmentToEditProfilePhotoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_enhancedEditProfileFragment_to_editProfilePhotoFragment)

        fun actionEnhancedEditProfileFragmentToEnhancedEditProfileFormFragment(person: Person): NavDirections =
            ActionEnhancedEditProfileFragmentToEnhancedEditProfileFormFragment(person)

        fun actionEnhancedEditProfileFragmentToProfilePreferredTimeSelectionFragment(
            preferredTime: Array<String>?
        ): NavDirections = ActionEnhancedEditProfileFragmentToProfilePreferredTimeSelectionFragment(preferredTime)

        fun actionEnhancedEditProfileFragmentToProfileHealthGoalsSelectionFragment(
            healthGoals: Array<String>?,
            healthGoalOther: String?
        ): NavDirections = ActionEnhancedEditProfileFragmentToProfileHealthGoalsSelectionFragment(healthGoals, healthGoalOther)
    }
}
