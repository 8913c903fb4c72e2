/*
 * The find-care home screen (the home host's find-care item), in its shortest form: entries to the
 * find-care screens the first commit holds, the doctor search and the tests and imaging host.
 */
package com.fenbevik.flagship.ui.findcare

import android.os.Bundle
import android.widget.Button
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.PrivateNavGraphDirections
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.ui.common.navigation.NavBarNavigationHost
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A fragment with a Koin view model whose state it ignores; all the screen does is wire its two
 * buttons to navigation each time the view is built.
 */
class FindCareHomeFragment : BaseFragmentWithViewModel<FindCareHomeViewModel.State, FindCareHomeViewModel>() {

    override val layoutResource: Int = R.layout.fragment_find_care_home

    override val model: FindCareHomeViewModel by viewModel()

    /**
     * Resolved lazily from Koin, so the first tap on tests and imaging is what fetches it.
     */
    private val findCareDestinations: FindCareDestinations by inject()

    override fun onStateChanged(state: FindCareHomeViewModel.State) {}

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.home_area_find_care, false)
        (activity as? NavBarNavigationHost)?.setNavBarVisibility(true)
        requireView().findViewById<Button>(R.id.find_care_home_find_doctor).setOnDebouncedClickListener {
            // A nav graph action from PrivateNavGraphDirections; Navigation throws
            // IllegalArgumentException if the current destination cannot reach it.
            findNavController().navigate(PrivateNavGraphDirections.actionNavGraphFindcareFindDoctor())
        }
        requireView().findViewById<Button>(R.id.find_care_home_tests_and_imaging).setOnDebouncedClickListener {
            // Passes the fragment itself so FindCareDestinations navigates from it.
            findCareDestinations.startTestsAndImaging(this)
        }
    }
}
