/*
 * The account-verification flow's navigation, also used by family access for a member with several
 * phone numbers (the select-phone screen).
 */
package com.fenbevik.flagship.coreverification.ui.navigation

import android.view.View
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber

interface AccountVerificationDestinations {

    fun goToEnhancedAccountVerificationFragment(fragment: Fragment?)

    fun goBackToAccountVerificationTypeFragmentFromPhoneList(fragment: Fragment?)

    fun goToSelectPhoneForVerification(view: View, phoneNumbers: ArrayList<IdentityPhoneNumber>, isFamily: Boolean)

    fun goToPhoneVerification(view: View, number: IdentityPhoneNumber?)

    fun goToPhoneVerificationCode(view: View)

    fun startVerificationFromProfileForResult(fragment: Fragment?, requestCode: Int)
}
