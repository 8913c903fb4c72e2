/*
 * The preserve-guest screen (nav_graph_preserve_guest), in its shortest form: the guest's name is
 * typed and "add guest" finishes the host with the guest (ADD_GUEST_RESULT) and the review's
 * reason for visit kept (PRESERVE_GUEST_REASON_FOR_VISIT). The review then selects the guest, and
 * as a guest has no date of birth, booking goes on through the guest information screen.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.coreui.view.InputHelperView
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreserveGuestInformationFragment : BaseFragment() {

    private val model: PreserveGuestInformationViewModel by viewModel()

    override val layoutResource = R.layout.fragment_preserve_guest_information

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.preserve_guest_title, false)
        requireView().findViewById<InputHelperView>(R.id.preserve_guest_first_name).bindLiveData(model.firstName, viewLifecycleOwner)
        requireView().findViewById<InputHelperView>(R.id.preserve_guest_last_name).bindLiveData(model.lastName, viewLifecycleOwner)
        requireView().findViewById<View>(R.id.preserve_guest_add).setOnDebouncedClickListener {
            model.guest(requireArguments().getString("ownerId"))?.let { guest ->
                requireActivity().run {
                    setResult(Activity.RESULT_OK, Intent().putExtra("ADD_GUEST_RESULT", guest)
                        .putExtra("PRESERVE_GUEST_REASON_FOR_VISIT", requireArguments().getString("reasonForVisit")))
                    finish()
                }
            }
        }
    }
}
