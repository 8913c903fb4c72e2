/*
 * The start of a signed-in area whose first screen is not in the build yet: shows the area's
 * title (its destination's label in nav_graph_private) only. An area's own start fragment
 * replaces it in the graph.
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

class AreaTitleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            textSize = 22f
            text = NavHostFragment.findNavController(this@AreaTitleFragment).currentDestination?.label
        }
}
