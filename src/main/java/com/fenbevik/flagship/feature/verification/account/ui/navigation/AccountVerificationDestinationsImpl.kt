/*
 * Routes the account verification flow between its screens by handing a generated navigation
 * action, or a destination id with an argument bundle, to the goForwardTo helpers inherited from
 * BaseDestinationsImpl. One method instead pops back to the type-selection screen through the
 * fragment's NavController. Another starts the whole flow in AccountVerificationNavigationHost and
 * passes the caller's request code along.
 */
package com.fenbevik.flagship.feature.verification.account.ui.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationTypeFragmentDirections

class AccountVerificationDestinationsImpl : BaseDestinationsImpl(), AccountVerificationDestinations {

    override fun goToEnhancedAccountVerificationFragment(fragment: Fragment?) {
        // The generated action is declared on the type-selection screen, so this move expects that
        // screen to be the current destination.
        val action = AccountVerificationTypeFragmentDirections
            .actionAccountVerificationTypeFragmentToEnhancedAccountVerificationFragment()
        goForwardTo(fragment, action)
    }

    override fun goBackToAccountVerificationTypeFragmentFromPhoneList(fragment: Fragment?) {
        // With a null fragment there is no controller to look up, so the call does nothing.
        if (fragment != null) {
            val controller: NavController = NavHostFragment.findNavController(fragment)
            // With inclusive set to false, every screen above the type-selection screen is popped
            // and that screen stays on top; if it is not on the back stack, nothing is popped.
            controller.popBackStack(R.id.accountVerificationTypeFragment, false)
        }
    }

    override fun goToSelectPhoneForVerification(
        view: View,
        phoneNumbers: ArrayList<IdentityPhoneNumber>,
        isFamily: Boolean
    ) {
        val bundle = Bundle()
        // These string keys are the only link to the receiving screen, which must read the same
        // names.
        bundle.putParcelableArrayList("PHONES_ARG", phoneNumbers)
        bundle.putBoolean("FAMILY_ARG", isFamily)
        goForwardTo(view, R.id.accountVerificationSelectPhoneNumberFragment, bundle)
    }

    override fun goToPhoneVerification(view: View, number: IdentityPhoneNumber?) {
        val bundle = Bundle()
        // A null number is still put under the key, so the receiving screen has to handle a
        // missing phone.
        bundle.putParcelable("phone_number", number)
        goForwardTo(view, R.id.accountVerificationPhoneNumberFragment, bundle)
    }

    override fun goToPhoneVerificationCode(view: View) {
        goForwardTo(view, R.id.action_verificationCode)
    }

    override fun startVerificationFromProfileForResult(fragment: Fragment?, requestCode: Int) {
        val bundle = Bundle()
        // This flag is the only argument; requestCode is passed through unchanged so the caller
        // can match the result.
        bundle.putBoolean("is_from_profile", true)
        goForwardForResultTo(
            fragment = fragment,
            navHostClass = AccountVerificationNavigationHost::class.java,
            requestCode = requestCode,
            startBundle = bundle
        )
    }
}
