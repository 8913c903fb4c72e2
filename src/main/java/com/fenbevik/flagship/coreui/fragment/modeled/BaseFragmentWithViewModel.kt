/*
 * BaseFragment with a view model: the screen's states reach onStateChanged, the view model's
 * global progress shows the progress scrim, and an ended session restarts from login.
 */
package com.fenbevik.flagship.coreui.fragment.modeled

import android.os.Bundle
import android.view.View
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

abstract class BaseFragmentWithViewModel<S : BaseState, VM : BaseViewModel<S>> : BaseFragment() {

    abstract val model: VM

    abstract fun onStateChanged(state: S)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNotNull(model.state) { onStateChanged(it) }
        observeNotNull(model.globalProgress) { showGlobalProgress(it) }
        observeNotNull(model.sessionEnded) { ended ->
            if (ended) activity?.let { loginDestinations.restartFromLogin(it) }
        }
    }
}
