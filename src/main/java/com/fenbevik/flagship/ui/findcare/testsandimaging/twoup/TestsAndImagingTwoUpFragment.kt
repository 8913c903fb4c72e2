/*
 * The tests and imaging screen, the start of the tests and imaging host's graph: lab tests or
 * imaging, each opening the location picker for locations of that kind.
 */
package com.fenbevik.flagship.ui.findcare.testsandimaging.twoup

import android.os.Bundle
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TestsAndImagingTwoUpFragment : BaseFragmentWithViewModel<BaseState, TestsAndImagingTwoUpViewModel>() {

    override val layoutResource: Int = R.layout.fragment_tests_and_imaging_two_up

    override val model: TestsAndImagingTwoUpViewModel by viewModel()

    override fun onStateChanged(state: BaseState) {}

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.tests_and_imaging_title, isModal = false)
        mapOf(R.id.tests_and_imaging_lab_tests to "lab", R.id.tests_and_imaging_imaging to "imaging").forEach { (id, type) ->
            requireView().findViewById<Button>(id).setOnDebouncedClickListener {
                findNavController().navigate(R.id.findCareLocationSelectFragment, bundleOf("type" to type))
            }
        }
    }
}
