/*
 * The app's main host for a signed-in user: the private graph (res/xml/nav_graph_private) above a
 * bottom bar whose items open the start of each signed-in area (care team, find care, messages,
 * health records, after the portal sign-in with the app's token, which may refuse it); the
 * profile item opens the profile host. The library's main view (WPAPIMyChartLibrary) is this host. Screens may hide the bar. An ended session (HomeNavigationViewModel) restarts from
 * login.
 */
package com.fenbevik.flagship.ui.navigation.private_

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.extensions.visibleOrGone
import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinations
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.common.navigation.NavBarNavigationHost
import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinations
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class HomeNavigationHost : AppCompatActivity(), NavBarNavigationHost {

    val viewModel: HomeNavigationViewModel by viewModel()
    private val loginDestinations: LoginDestinations by inject()
    private val profileDestinations: ProfileDestinations by inject()
    private lateinit var navBar: BottomNavigationView
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_navigation_host)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController
        navBar = findViewById(R.id.home_nav_bar)
        NavigationUI.setupWithNavController(navBar, navController)
        // The profile area has its own host; the other items open their start in the graph.
        navBar.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.home_nav_profile) {
                profileDestinations.startProfile(this, Bundle())
                false
            } else if (item.itemId == R.id.healthRecordsFragment) {
                openPortal(navController)
                false
            } else {
                NavigationUI.onNavDestinationSelected(item, navController)
            }
        }
        viewModel.sessionEnded.observe(this, Observer { ended ->
            if (ended == true) loginDestinations.restartFromLogin(this)
        })
    }

    /**
     * Health records are the portal's: signs the user (the profile's e-mail address) in to the
     * portal with the app's token, then shows the area; a refused sign-in shows it as unable to
     * load the portal.
     */
    private fun openPortal(navController: NavController) {
        disposables.add(get<IdentityRepository>().getUserProfile().observeOn(AndroidSchedulers.mainThread()).subscribe({ me ->
            get<EpicAuthentication>().epicLogin(this, me.emailAddress!!, get<AuthenticationApi>().authToken!!) { signedIn ->
                navController.navigate(R.id.healthRecordsFragment, bundleOf(AreaTitleFragment.PORTAL_REFUSED to !signedIn))
            }
        }, { e ->
            Timber.e(e)
            navController.navigate(R.id.healthRecordsFragment, bundleOf(AreaTitleFragment.PORTAL_REFUSED to true))
        }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun setNavBarVisibility(visible: Boolean) {
        navBar.visibleOrGone(visible)
    }
}
