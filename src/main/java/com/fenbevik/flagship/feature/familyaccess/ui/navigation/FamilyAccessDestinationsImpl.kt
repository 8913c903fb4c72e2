/*
 * Routes the family access flow: one method starts the flow's host activity for a result, and the
 * others move between its fragments by finding the NavController that owns a given view or
 * fragment and navigating to fixed action or destination ids. Arguments travel in a Bundle under
 * string keys that the receiving fragments must read with the same names.
 */
package com.fenbevik.flagship.feature.familyaccess.ui.navigation

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.R

class FamilyAccessDestinationsImpl : BaseDestinationsImpl(), FamilyAccessDestinations {

    /**
     *  Opens the family access flow in its own activity and slides it in from the bottom.
     */
    override fun startFamilyAccess(fragment: Fragment, requestCode: Int) {
        fragment.apply {
            startActivityForResult(Intent(context, FamilyMemberNavigationHost::class.java), requestCode)
            // The transition is overridden right after the start call so it applies to this
            // launch; if the fragment is not attached, activity is null and no custom transition
            // is set.
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }
    }

    override fun goToFamilyAccessVerification(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_familyAccessVerification)
    }

    override fun goToSelectPhoneForFamilyAccessVerification(view: View, number: IdentityPhoneNumber?) {
        Bundle().apply {
            // The number may be null and is stored under "phone_number", the key the phone
            // fragment must use to read it.
            putParcelable("phone_number", number)
            Navigation.findNavController(view).navigate(R.id.familyMemberAccessPhoneFragment, this)
        }
    }

    override fun goToFamilyPhoneVerificationCode(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_familyMemberAccessPhoneFragment_to_familyMemberAccessVerificationCodeFragment)
    }

    override fun goToFamilyAccessIdVerification(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_familyMemberAccessVerificationCodeFragment_to_familyMemberAccessPatientIdFragment)
    }

    override fun goToFamilyAccessConfirmation(fragment: Fragment, person: Person) {
        // popBackStack returns false once nothing more can be popped, which ends the loop below,
        // so back from confirmation cannot return to the verification screens.
        val navController = NavHostFragment.findNavController(fragment)

        // Pop the back stack to remove all previous fragments from navigation history
        while (navController.popBackStack()) {
            // This loop empties the back stack
        }

        navController.apply {
            Bundle().apply {
                // The person goes under "family_member" and is pushed only after the history is
                // cleared.
                putParcelable("family_member", person)
                navigate(R.id.familyMemberAccessConfirmationFragment, this)
            }
        }
    }
}
