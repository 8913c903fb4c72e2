/*
 * BaseFragmentWithViewModel for screens whose view model is a BaseAndroidViewModel.
 */
package com.fenbevik.flagship.coreui.fragment.modeled

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel

abstract class BaseFragmentWithAndroidViewModel<S : BaseState, VM : BaseAndroidViewModel<S>> :
    BaseFragmentWithViewModel<S, VM>()
