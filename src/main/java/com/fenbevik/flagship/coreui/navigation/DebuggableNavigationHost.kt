/*
 * Base of the activities that host a flow's navigation graph: it sets a layout holding one
 * container, puts a NavHostFragment there (or finds the one restored after a configuration
 * change) and hands it to the screen's setupNavigation, which sets the graph. The flow's screens
 * bind their own views, so the host binds nothing itself.
 */
package com.fenbevik.flagship.coreui.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.activity.BaseActivity
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import org.koin.android.ext.android.inject

abstract class DebuggableNavigationHost<S : BaseState, VM : BaseViewModel<S>> : BaseActivity<S, VM>() {

    override val layoutResource: Int = R.layout.activity_navigation_host

    val analytics: Analytics by inject()

    lateinit var navHostFragment: NavHostFragment

    abstract fun setupNavigation(navHostFragment: NavHostFragment)

    /**
     * The fragment is added with commitNow, so its NavController exists when setupNavigation
     * runs; it is the primary navigation fragment, so the system back goes through its graph.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        setupNavigation(navHostFragment)
    }

    override fun bindView() {
    }
}
