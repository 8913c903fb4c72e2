/*
 * Shows an intro screen inside the shared base fragment layout, and tapping its next button sets
 * the care team repository's first-run flag and navigates back. onCreateView inflates the base
 * layout, inflates the intro binding into that layout's fragment_frame container, and then calls
 * attachBaseViews. attachBaseViews reads binding.root, so binding must be assigned first.
 * setupView later clears the action bar and attaches a debounced click handler to the next button.
 */
package com.fenbevik.flagship.ui.careteam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.databinding.FragmentCareTeamIntroBinding
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.feature.login.R as LoginR
import com.fenbevik.flagship.feature.registration.R as RegistrationR

import org.koin.android.ext.android.inject

/**
 * Explainer screen for the Care Team feature
 */
class CareTeamIntroFragment : BaseFragment() {

    private lateinit var binding : FragmentCareTeamIntroBinding

    private val careTeamRepo : CareTeamRepository by inject()

    override fun attachBaseViews(rootView: View) {
        // rootLayout is the root of the intro layout, not the base view, and the cast requires
        // that root to be a ConstraintLayout.
        rootLayout = binding.root as ConstraintLayout
        fragmentActionBar = rootView.findViewById(RegistrationR.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById(RegistrationR.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById(RegistrationR.id.vLine)
        fragmentActionBarFrame = rootView.findViewById(RegistrationR.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById(RegistrationR.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById(RegistrationR.id.fragment_error_message)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LoginR.layout.base_fragment, container, false)

        // Passing true attaches the intro views to fragment_frame here, so only the base view
        // needs to be returned.
        binding = FragmentCareTeamIntroBinding.inflate(inflater,
            view.findViewById<ViewGroup>(LoginR.id.fragment_frame), true)

        // This call must stay after the binding assignment, because reading the lateinit binding
        // before it is set throws.
        attachBaseViews(view)
        return view
    }

    override val layoutResource: Int get() {
        return R.layout.fragment_care_team_intro
    }

    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {
        clearActionBar()

        // If the fragment has no view yet, the safe calls skip this step and no listener is
        // attached.
        view?.findViewById<View>(R.id.next)?.setOnDebouncedClickListener {
            goToCareTeam(it)
        }
    }

    private fun goToCareTeam(view: View) {
        // The flag is set before navigating back.
        careTeamRepo.isCareTeamFirstRun(true)
        destinations.goBack(view)
    }

}
