/*
 * The tests and imaging screen, the start of the tests and imaging host's graph. Its choices lead
 * to screens the first commit lacks, so it shows its title only.
 */
package com.fenbevik.flagship.ui.findcare.testsandimaging.twoup

import android.os.Bundle
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TestsAndImagingTwoUpFragment : BaseFragmentWithViewModel<BaseState, TestsAndImagingTwoUpViewModel>() {

    override val layoutResource: Int = R.layout.fragment_tests_and_imaging_two_up

    override val model: TestsAndImagingTwoUpViewModel by viewModel()

    override fun onStateChanged(state: BaseState) {}

    override fun setupView(savedInstanceState: Bundle?, isRecreated: Boolean) {
        setDefaultBackActionBar(R.string.tests_and_imaging_title, isModal = false)
    }
}
