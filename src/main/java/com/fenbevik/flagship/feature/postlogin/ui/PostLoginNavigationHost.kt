/*
 * Hosts the post-login graph (res/xml/nav_graph_postlogin): the loading screen, then the account
 * selector or the login intercept, as PostLoginViewModel tells, and then the home host. Started
 * with a plain intent by whoever has a signed-in user.
 */
package com.fenbevik.flagship.feature.postlogin.ui

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.feature.postlogin.R
import org.koin.android.ext.android.inject
import kotlin.reflect.KClass

class PostLoginNavigationHost : DebuggableNavigationHost<PostLoginViewModel.State, PostLoginViewModel>() {

    override val viewModelClass: KClass<PostLoginViewModel> = PostLoginViewModel::class

    private val homeDestinations: HomeDestinations by inject()

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_postlogin)
    }

    override fun bindView() {
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                PostLoginViewModel.State.Intercept -> navHostFragment.navController.navigate(R.id.action_goToLoginIntercept)
                PostLoginViewModel.State.Home -> homeDestinations.restartFromHome(this)
                else -> {}
            }
        })
    }
}
