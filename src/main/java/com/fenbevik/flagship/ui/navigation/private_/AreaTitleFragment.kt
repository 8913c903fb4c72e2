/*
 * The start of a signed-in area whose first screen is not in the build yet: shows the area's
 * title (its destination's label in nav_graph_private) only. An area's own start fragment
 * replaces it in the graph. Health records, when the portal refused the sign-in (argument
 * PORTAL_REFUSED), show layout_unable_to_load_mychart instead, whose actions EpicNavigationHost
 * takes.
 */
package com.fenbevik.flagship.ui.navigation.private_

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.coreui.databinding.LayoutUnableToLoadMychartBinding
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.navigation.EpicNavigationHost

class AreaTitleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (arguments?.getBoolean(PORTAL_REFUSED) == true) unableToLoadPortal(inflater, container)
        else TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            textSize = 22f
            text = NavHostFragment.findNavController(this@AreaTitleFragment).currentDestination?.label
        }

    private fun unableToLoadPortal(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = LayoutUnableToLoadMychartBinding.inflate(inflater, container, false)
        val host = EpicNavigationHost(requireActivity())
        binding.btnChatWithCA.setOnDebouncedClickListener { host.onChatWithCAClick() }
        binding.btnGoToHelpCenter.setOnDebouncedClickListener { host.onGoToHelpCenterClick() }
        binding.btnContactSupportTeam.setOnDebouncedClickListener { host.onContactSupportTeamClick() }
        binding.ivClose.setOnDebouncedClickListener { NavHostFragment.findNavController(this).popBackStack() }
        return binding.root
    }

    companion object {
        const val PORTAL_REFUSED = "portalRefused"
    }
}
