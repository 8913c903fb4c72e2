/*
 * The family-access flow's navigation: opening its host for a result, and the moves between its
 * screens (verification, phone, code, patient id, confirmation).
 */
package com.fenbevik.flagship.coreverification.ui.navigation

import android.view.View
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber

interface FamilyAccessDestinations {

    fun startFamilyAccess(fragment: Fragment, requestCode: Int)

    fun goToFamilyAccessVerification(view: View)

    fun goToSelectPhoneForFamilyAccessVerification(view: View, number: IdentityPhoneNumber?)

    fun goToFamilyPhoneVerificationCode(view: View)

    fun goToFamilyAccessIdVerification(view: View)

    fun goToFamilyAccessConfirmation(fragment: Fragment, person: Person)
}
