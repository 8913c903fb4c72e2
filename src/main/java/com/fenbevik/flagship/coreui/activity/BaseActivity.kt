/*
 * Base of the app's data-bound activities: it sets the layout as a data binding (baseBinding),
 * gets the view model from Koin, sends a signed-out user to login unless the screen bypasses the
 * check (bypassLoginCheck), then lets the screen set up its views (setupView, bindView). When the
 * view model ends the session, or the session is found invalid, the screen restarts from login.
 */
package com.fenbevik.flagship.coreui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinations
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

abstract class BaseActivity<S : BaseState, VM : BaseViewModel<S>> : AppCompatActivity() {

    abstract val viewModelClass: KClass<VM>

    abstract val layoutResource: Int

    lateinit var baseBinding: ViewDataBinding

    val viewModel: VM by lazy { getViewModel(viewModelClass) }

    val loginDestinations: LoginDestinations by inject()

    open fun bypassLoginCheck(): Boolean = false

    abstract fun setupView(savedInstanceState: Bundle?)

    abstract fun bindView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!bypassLoginCheck() && !get<AuthenticationApi>().loggedIn) {
            loginDestinations.restartFromLogin(this)
            return
        }
        baseBinding = DataBindingUtil.setContentView(this, layoutResource)
        baseBinding.lifecycleOwner = this
        setupView(savedInstanceState)
        bindView()
        viewModel.sessionEnded.observe(this, Observer { ended ->
            if (ended == true) loginDestinations.restartFromLogin(this)
        })
    }

    /** Shows or hides the progress scrim of the screen the host shows. */
    fun showGlobalProgress(show: Boolean, message: String?) {
        (supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? BaseFragment)
            ?.showGlobalProgress(show)
    }

    /** The session is no longer valid: sign in again. */
    open fun onUnauthorizedError(title: String?, body: String?) {
        loginDestinations.restartFromLogin(this)
    }
}
