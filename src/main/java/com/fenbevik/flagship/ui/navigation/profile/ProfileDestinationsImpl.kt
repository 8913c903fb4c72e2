/*
 * Implements the profile navigation contract with the goForwardTo helpers inherited from
 * BaseDestinationsImpl. The Activity entry points open ProfileNavigationHost. Fragment moves
 * navigate either by a navigation-graph id or by a Directions object that bundles the
 * destination's arguments. Three return routes instead pop the fragment's NavController back stack
 * to a fixed destination. No state is kept between calls; each method works only from the fragment
 * and arguments it is given.
 */
package com.fenbevik.flagship.ui.navigation.profile

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.feature.verification.enhanced.model.profile.ProfileDemographicsResponse
import com.fenbevik.flagship.ui.profile.enhanced.EnhancedProfileVerifyCodeFragmentDirections
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedEditProfileFragmentDirections
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfileNewPhoneNumberFragmentDirections
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfilePhoneConfirmationFragmentDirections
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfilePhoneSummaryFragmentDirections
import com.fenbevik.flagship.ui.profile.enhanced.verification.ProfileIDVerificationFragmentDirections
import com.fenbevik.flagship.ui.profile.enhanced.verification.ProfileIDVerificationProcessFragmentDirections

class ProfileDestinationsImpl : BaseDestinationsImpl(), ProfileDestinations {

    /*************************************** Navigation ***************************************/
    override fun startProfile(activity: Activity, bundle: Bundle) {
        goForwardTo(activity, ProfileNavigationHost::class.java, bundle)
    }

    override fun startProfileForResult(activity: Activity?, requestCode: Int, bundle: Bundle?) {
        goForwardForResultTo(activity, ProfileNavigationHost::class.java, requestCode, bundle)
    }
    /*************************************** Navigation ***************************************/

    /*************************************** Profile view ***************************************/
    override fun goToChangePassword(fragment: Fragment) {
        // Routes that pass only an action id send no arguments to the destination.
        goForwardTo(fragment, R.id.action_change_password)
    }

    override fun goToChangePasswordSuccess(fragment: Fragment) {
        goForwardTo(fragment, R.id.action_change_password_success)
    }

    override fun goToEditProfile(fragment: Fragment) {
        goForwardTo(fragment, R.id.action_ProfileHomeFragment_to_enhancedEditProfileFragment)
    }

    override fun goToDeleteProfile(fragment: Fragment) {
        goForwardTo(fragment, R.id.action_enhancedProfileEditFragment_to_enhancedProfileDeleteFragment)
    }

    override fun goToNotifications(fragment: Fragment) {
        // action_epic_push_notifications and action_push_notifications lead to separate
        // notification screens; the caller picks one by calling this method or
        // goToNonEpicNotifications.
        goForwardTo(fragment, R.id.action_epic_push_notifications)
    }

    override fun goToNonEpicNotifications(fragment: Fragment) {
        goForwardTo(fragment, R.id.action_push_notifications)
    }

    override fun goToInsurance(fragment: Fragment) {
        goForwardTo(fragment, R.id.action_insurance_info)
    }

    override fun goToSecurityAndPrivacy(fragment: Fragment) {
        goForwardTo(fragment, R.id.action_security_privacy)
    }

    override fun goToEnhancedIdScanFragmentFromProfile(fragment: Fragment?, sessionId: String, phoneNumber: String?) {
        goForwardTo(
            fragment,
            EnhancedEditProfileFragmentDirections.actionEnhancedEditProfileToEnhancedProfileIDScan(sessionId)
        )
    }

    /**
     * Here sessionId is nullable and passed on as is, unlike the non-null sessionId the scan step
     * receives.
     */
    override fun goToEnhancedIdScanProcessingFragmentFromProfileIdScan(fragment: Fragment?, sessionId: String?) {
        goForwardTo(
            fragment,
            ProfileIDVerificationFragmentDirections.actionProfileIdVerificationScanToIdVerificationProcess(sessionId)
        )
    }

    /**
     * The demographics travel as a navigation argument beside the session id, so the summary
     * screen reads them from its own arguments.
     */
    override fun goToEnhancedUserSummaryFromProfileIdScan(fragment: Fragment?, sessionId: String?, userData: ProfileDemographicsResponse) {
        goForwardTo(
            fragment, ProfileIDVerificationProcessFragmentDirections.actionProfileIdVerificationProcessingToEnhancedProfileUserSummaryFragment(
                sessionId,
                userData
            )
        )
    }

    override fun resetEnhancedProfile(fragment: Fragment?) {
        // Pops back to enhancedEditProfileFragment with inclusive false, so the edit screen stays
        // and every screen above it is removed. A null fragment does nothing. If the edit screen
        // is not on the back stack, popBackStack returns false, and that result is ignored.
        fragment?.let { NavHostFragment.findNavController(it).popBackStack(R.id.enhancedEditProfileFragment, false) }
    }

    override fun goToEnhancedProfileNewPhoneNumber(fragment: Fragment?, isMobile: Boolean, isUserVerified: Boolean) {
        // The argument order is isMobile, then isUserVerified, matching this method's parameters.
        goForwardTo(fragment, EnhancedEditProfileFragmentDirections.actionEnhancedEditProfileFragmentToEnhancedProfileNewPhoneNumberFragment(isMobile, isUserVerified))
    }

    override fun goToEnhancedProfilePhotoEditFragment(fragment: Fragment?) {
        goForwardTo(fragment, EnhancedEditProfileFragmentDirections.actionEnhancedEditProfileFragmentToEditProfilePhotoFragment())
    }

    override fun retryEnhancedProfileNewPhoneNumber(fragment: Fragment?, isUserVerified: Boolean, isMobile: Boolean) {
        // The parameters arrive as isUserVerified, isMobile but are passed as isMobile,
        // isUserVerified, the same order goToEnhancedProfileNewPhoneNumber uses, so both routes
        // give the new-number screen the same values.
        goForwardTo(
            fragment,
            EnhancedProfilePhoneSummaryFragmentDirections.actionEnhancedProfilePhoneSummaryFragmentToEnhancedProfileNewPhoneNumberFragment(
                isMobile,
                isUserVerified
            )
        )
    }

    override fun finishEnhancedPhoneUpdate(fragment: Fragment?) {
        // This is the same pop as resetEnhancedProfile: after the phone update it returns to the
        // edit screen and keeps it on the stack.
        fragment?.let { NavHostFragment.findNavController(fragment).popBackStack(R.id.enhancedEditProfileFragment, false) }
    }

    override fun gotoEnhancedProfilePhoneConfirmation(fragment: Fragment?, isUserVerified: Boolean, sessionId: String, phone: String, mobile: Boolean) {
        // The arguments are reordered to isUserVerified, phone, mobile, sessionId to fit the
        // action's signature; phone and sessionId are both String, so swapping them would still
        // compile.
        goForwardTo(
            fragment,
            EnhancedProfileNewPhoneNumberFragmentDirections.actionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneConfirmationFragment(
                isUserVerified,
                phone,
                mobile,
                sessionId
            )
        )
    }

    override fun goToEnhancedProfileVerifyCodeFragment(
        fragment: Fragment?,
        isUserVerified: Boolean,
        sessionId: String,
        phoneNumber: String,
        verificationType: String,
        isMobile: Boolean
    ) {
        // verificationType passes unchanged to the verify-code screen, along with the session and
        // phone values collected so far.
        goForwardTo(
            fragment,
            EnhancedProfilePhoneConfirmationFragmentDirections.actionEnhancedProfilePhoneConfirmationFragmentToEnhancedProfileVerifyCodeFragment(
                isUserVerified,
                sessionId,
                phoneNumber,
                verificationType,
                isMobile
            )
        )
    }

    override fun goToEnhancedProfileUserSummaryFromNewNumber(
        fragment: Fragment?,
        isUserVerified: Boolean,
        phoneNumber: String,
        isMobile: Boolean
    ) {
        // This call leads with the literal true and supplies no session id. The verify-code route
        // below uses false and appends sessionId, so the same summary screen is reached from two
        // paths with different leading flags.
        goForwardTo(
            fragment,
            EnhancedProfileNewPhoneNumberFragmentDirections.actionEnhancedProfileNewPhoneNumberFragmentToEnhancedProfilePhoneSummaryFragment(
                true,
                isUserVerified,
                phoneNumber,
                isMobile
            )
        )
    }

    override fun goToEnhancedProfileUserSummaryFromVerifyCode(
        fragment: Fragment?,
        isUserVerified: Boolean,
        sessionId: String,
        phoneNumber: String,
        isMobile: Boolean
    ) {
        // The destination is the same summary screen as the new-number route, but the move starts
        // from the verify-code screen, with false first and sessionId last.
        goForwardTo(
            fragment,
            EnhancedProfileVerifyCodeFragmentDirections.actionEnhancedProfileVerifyCodeFragmentToEnhancedProfilePhoneSummaryFragment(
                false,
                isUserVerified,
                phoneNumber,
                isMobile,
                sessionId
            )
        )
    }

    override fun goBackToProfileIdVerification(fragment: Fragment?) {
        // Pops to enhancedProfileIDVerificationFragment with inclusive false, so that screen stays
        // on top of the stack; a null fragment does nothing.
        fragment?.let { NavHostFragment.findNavController(it).popBackStack(R.id.enhancedProfileIDVerificationFragment, false) }
    }

    override fun goToProfileEditFormUnverifiedPerson(fragment: Fragment?, person: Person) {
        goForwardTo(fragment, EnhancedEditProfileFragmentDirections.actionEnhancedEditProfileFragmentToEnhancedEditProfileFormFragment(person))
    }

    override fun goToFamilyAccess(fragment: Fragment?, popBackStack: Boolean) {
        // A null fragment skips both steps, so neither the pop nor the forward move happens.
        if (fragment != null) {
            if (popBackStack) {
                // When popBackStack is true, the current entry is popped first, so Family Access
                // takes its place and Back does not return to the calling screen.
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            // This navigates by a destination id rather than an action id.
            goForwardTo(fragment, R.id.FamilyAccessFragment)
        }
    }
    /*************************************** Profile Edit ***************************************/
    override fun goToProfilePreferredTimeSelectionFragment(fragment: Fragment, preferredTime: Array<String>?) {
        // A null preferredTime is passed straight through as the selection screen's argument.
        goForwardTo(
            fragment,
            EnhancedEditProfileFragmentDirections.actionEnhancedEditProfileFragmentToProfilePreferredTimeSelectionFragment(
                preferredTime
            )
        )

    }

    override fun goToProfileHealthGoalsSelectionFragment(fragment: Fragment, healthGoals: Array<String>?, healthGoalOther: String?) {
        // healthGoalOther travels beside the selected goals array, and either may be null.
        goForwardTo(
            fragment,
            EnhancedEditProfileFragmentDirections.actionEnhancedEditProfileFragmentToProfileHealthGoalsSelectionFragment(
                healthGoals,
                healthGoalOther
            )
        )
    }
}
