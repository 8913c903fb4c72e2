/*
 * Hosts the account verification flow's navigation graph (record type, identity form, phone
 * choice, code, preferred location), started for a result; a flow started from the profile says
 * so in its "is_from_profile" extra, which the host's view model keeps.
 */
package com.fenbevik.flagship.feature.verification.account.ui.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import com.fenbevik.flagship.feature.verification.R
import kotlin.reflect.KClass

class AccountVerificationNavigationHost :
    DebuggableNavigationHost<BaseState, AccountVerificationNavigationViewModel>() {

    override val viewModelClass: KClass<AccountVerificationNavigationViewModel> = AccountVerificationNavigationViewModel::class

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        viewModel.isFromProfile = intent.getBooleanExtra("is_from_profile", false)
        navHostFragment.navController.setGraph(R.xml.nav_graph_account_verification, intent.extras)
    }
}
