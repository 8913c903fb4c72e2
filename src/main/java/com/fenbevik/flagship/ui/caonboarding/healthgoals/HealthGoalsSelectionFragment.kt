/*
 * The health goals step of care-advocate onboarding, not in the first commit: the shortest screen
 * that leads on from the preferred-time step to the connect-a-health-app step, handing on the care
 * advocate and whether a preferred time was chosen.
 */
package com.fenbevik.flagship.ui.caonboarding.healthgoals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.R

class HealthGoalsSelectionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(inflater.context).apply {
            id = R.id.btn_next
            setText(R.string.ca_onboarding_next)
            setOnClickListener {
                findNavController().navigate(
                    R.id.action_healthGoalsSelectionFragment_to_caOnboardingConnectHealthAppFragment,
                    bundleOf(
                        "care_advocate" to requireArguments().getSerializable("care_advocate"),
                        "isPreferredTimeOrHealthGoalSelected" to requireArguments().getBoolean("isPreferredTimeSelected")
                    )
                )
            }
        }
}
