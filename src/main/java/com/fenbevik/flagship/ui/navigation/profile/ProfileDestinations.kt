/*
 * Declares the navigation contract for the profile area. It has two Activity-level entry points
 * that open the profile host screen, and Fragment-level moves between profile screens, including
 * the phone-number update and ID-scan flows. Callers pass the Fragment being shown, and each route
 * is resolved from that fragment. Each go-to method is therefore meant to be called from the
 * screen its route starts at. Screens hand values such as session ids, phone numbers and
 * verification flags forward through these parameters, not through shared state.
 */
package com.fenbevik.flagship.ui.navigation.profile

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.feature.verification.enhanced.model.profile.ProfileDemographicsResponse

interface ProfileDestinations {
    /*************************************** Navigation ***************************************/
    // Entry points for profile navigation
    fun startProfile(activity: Activity, bundle: Bundle)
    /**
     * The bundle defaults to an empty Bundle, but callers may still pass null explicitly, and the
     * activity itself is nullable.
     */
    fun startProfileForResult(activity: Activity?, requestCode: Int, bundle: Bundle? = Bundle())
    /*************************************** Navigation ***************************************/

    /*************************************** Profile view ***************************************/
    fun goToChangePassword(fragment: Fragment)
    fun goToChangePasswordSuccess(fragment: Fragment)
    fun goToEditProfile(fragment: Fragment)
    fun goToDeleteProfile(fragment: Fragment)
    fun goToNotifications(fragment: Fragment)
    fun goToNonEpicNotifications(fragment: Fragment)
    fun goToInsurance(fragment: Fragment)
    fun goToSecurityAndPrivacy(fragment: Fragment)
    /*************************************** Profile view ***************************************/

    /*************************************** Profile Edit ***************************************/
    fun goToEnhancedIdScanFragmentFromProfile(fragment: Fragment?, sessionId: String, phoneNumber: String?)
    fun goToEnhancedIdScanProcessingFragmentFromProfileIdScan(fragment: Fragment?, sessionId: String?)
    fun goToEnhancedUserSummaryFromProfileIdScan(fragment: Fragment?, sessionId: String?, userData: ProfileDemographicsResponse)
    fun resetEnhancedProfile(fragment: Fragment?)
    fun goToEnhancedProfileNewPhoneNumber(fragment: Fragment?, isMobile: Boolean, isUserVerified: Boolean)
    /**
     * This takes isUserVerified before isMobile, the reverse of goToEnhancedProfileNewPhoneNumber,
     * so positional calls must follow each signature separately.
     */
    fun retryEnhancedProfileNewPhoneNumber(fragment: Fragment?, isUserVerified: Boolean, isMobile: Boolean)
    fun goToEnhancedProfilePhotoEditFragment(fragment: Fragment?)
    fun finishEnhancedPhoneUpdate(fragment: Fragment?)
    /**
     * The flag is named mobile here, and phone comes after sessionId; both are Strings, so named
     * arguments guard against swapping them.
     */
    fun gotoEnhancedProfilePhoneConfirmation(fragment: Fragment?, isUserVerified: Boolean, sessionId: String, phone: String, mobile: Boolean)
    fun goToEnhancedProfileVerifyCodeFragment(fragment: Fragment?, isUserVerified: Boolean, sessionId: String, phoneNumber: String, verificationType: String, isMobile: Boolean)
    fun goToEnhancedProfileUserSummaryFromNewNumber(fragment: Fragment?, isUserVerified: Boolean, phoneNumber: String, isMobile: Boolean)
    fun goToEnhancedProfileUserSummaryFromVerifyCode(fragment: Fragment?, isUserVerified: Boolean, sessionId: String, phoneNumber: String, isMobile: Boolean)
    fun goBackToProfileIdVerification(fragment: Fragment?)

    /**
     * The whole Person goes to the edit form rather than individual fields.
     */
    fun goToProfileEditFormUnverifiedPerson(fragment: Fragment?, person: Person)

    /*************************************** Profile Edit ***************************************/

    /*************************************** Profile FamilyAccess ***************************************/
    fun goToFamilyAccess(fragment: Fragment?, popBackStack: Boolean = false)
    /*************************************** Profile FamilyAccess ***************************************/
    fun goToProfilePreferredTimeSelectionFragment(fragment: Fragment, preferredTime: Array<String>?)

    /**
     * Both selection screens accept null arrays, so a caller need not build an empty array when
     * nothing has been chosen yet.
     */
    fun goToProfileHealthGoalsSelectionFragment(fragment: Fragment, healthGoals: Array<String>?, healthGoalOther: String?)
}
