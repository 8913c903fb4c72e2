/*
 * Hosts the registration graph (res/xml/nav_graph_registration): the new-account form, opened from
 * the login screen's "create account", and the invitation acceptance, opened by an invitation
 * link (the graph's deep link, declared in the manifest). Nobody is signed in here; the host
 * clears the guest flag, as the user is becoming an account holder.
 */
package com.fenbevik.flagship.feature.registration.ui

import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import com.fenbevik.flagship.feature.registration.R
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationNavigationViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlin.reflect.KClass

class RegistrationNavigationHost : DebuggableNavigationHost<BaseState, RegistrationNavigationViewModel>() {

    override val viewModelClass: KClass<RegistrationNavigationViewModel> = RegistrationNavigationViewModel::class

    private val pool = CompositeDisposable()

    override fun bypassLoginCheck(): Boolean = true

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        viewModel.resetUserAsGuest().disposedBy(pool)
        navHostFragment.navController.setGraph(R.xml.nav_graph_registration)
    }

    override fun onDestroy() {
        pool.clear()
        super.onDestroy()
    }
}
