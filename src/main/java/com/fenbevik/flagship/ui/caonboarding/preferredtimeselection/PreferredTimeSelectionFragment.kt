/*
 * Builds the onboarding step where the user picks preferred times from a list. A selection flows
 * from the adapter callback into the view model, comes back through the preferredTimesList
 * observer, and is then redrawn by the adapter, which also decides whether Next is enabled. Skip
 * and Next ask the view model to act. The resulting State is handled in onStateChanged, which
 * moves on to the health goals screen with a flag saying whether times were saved, and always
 * forwards the careAdvocate argument. onCreateView must assign binding before calling
 * attachBaseViews, because attachBaseViews reads binding.root.
 */
package com.fenbevik.flagship.ui.caonboarding.preferredtimeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.databinding.FragmentPreferredTimeScreenBinding
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingDestinations

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.fenbevik.flagship.feature.login.R as LoginR
import com.fenbevik.flagship.feature.registration.R as RegistrationR

class PreferredTimeSelectionFragment :
    BaseFragmentWithViewModel<PreferredTimeSelectionViewModel.State, PreferredTimeSelectionViewModel>() {

    override val model: PreferredTimeSelectionViewModel by viewModel()
    private val caOnboardingDestinations: CaOnboardingDestinations by inject()
    private lateinit var binding: FragmentPreferredTimeScreenBinding
    private lateinit var preferredTimeSelectionAdapter: PreferredTimeSelectionAdapter
    val args: PreferredTimeSelectionFragmentArgs by navArgs()

    override val layoutResource = R.layout.fragment_preferred_time_screen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The shared base frame is inflated first. This screen's own layout is then inflated into
        // that frame's fragment_frame container.
        val view = inflater.inflate(LoginR.layout.base_fragment, container, false)
        val fragmentContent = view.findViewById<ViewGroup>(LoginR.id.fragment_frame)
        // Passing true attaches the screen layout straight to fragmentContent, so no separate
        // addView call is needed.
        binding = FragmentPreferredTimeScreenBinding.inflate(inflater, fragmentContent, true)
        attachBaseViews(view)
        return view
    }

    override fun attachBaseViews(rootView: View) {
        // rootLayout points at the screen's own content, not at the outer base view returned from
        // onCreateView.
        rootLayout = binding.root

        // The action bar and error panel views live in the outer base view and are found by the
        // registration module's ids.
        fragmentActionBar = rootView.findViewById(RegistrationR.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById(RegistrationR.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById(RegistrationR.id.vLine)
        fragmentActionBarFrame = rootView.findViewById(RegistrationR.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById(RegistrationR.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById(RegistrationR.id.fragment_error_message)
    }

    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {
        // A named local that only labels the third argument of setDefaultActionBar.
        val animateBack = false
        setDefaultActionBar(getString(R.string.welcome_to_care_advocacy), false, animateBack)
        model.clearState()
        updateStatusBarColor(R.color.twilight_blue)
        setUpPreferredTimeSelectionRecyclerView()
        // The header progress bar is fixed at 25 for this step.
        binding.preferredTimeProgressBarHeader.progressBarStatus.progress = 25

        binding.btnSkip.setOnDebouncedClickListener {
            model.skipPreferredTimeSelection()
        }
        binding.btnNext.setOnDebouncedClickListener {
            model.setPreferredTimeSelection()
        }
    }

    private fun setUpPreferredTimeSelectionRecyclerView() {
        val preferredTimeRecyclerView = binding.rvPreferredTimeSelection
        preferredTimeRecyclerView.layoutManager =
            LinearLayoutManager(preferredTimeRecyclerView.context)
        preferredTimeRecyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter starts with an empty list. Items arrive only through the preferredTimesList
        // observer set up in setupBindings.
        preferredTimeSelectionAdapter = PreferredTimeSelectionAdapter(emptyList(),
            object : PreferredTimeSelectionAdapter.OnItemInteraction {
                // Each interaction hands the whole updated list to the view model rather than a
                // single changed item.
                override fun onItemSelected(updatedPreferredTimesSelectionList: List<PreferredTimeSelectionAdapter.PreferredTimeSelector>) {
                    model.setPreferredTimesList(updatedPreferredTimesSelectionList)
                }
            })
        preferredTimeRecyclerView.adapter = preferredTimeSelectionAdapter
    }

    override fun setupBindings() {
        // observeNotNull ignores null emissions, so neither the adapter nor the Next button
        // changes until a real list arrives.
        observeNotNull(model.preferredTimesList) { preferredTimeList ->
            with(binding) {
                preferredTimeSelectionAdapter.updatePreferredTimeList(preferredTimeList)
                // Next is enabled only when at least one item is selected. For example, a list
                // with three items and none selected leaves it disabled, and so does an empty
                // list.
                btnNext.isEnabled = preferredTimeList.any { it.isSelected }
            }
        }
    }

    override fun onStateChanged(state: PreferredTimeSelectionViewModel.State) {
        when (state) {
            // Loading shows the global progress indicator. Every other state hides it before doing
            // its own work.
            PreferredTimeSelectionViewModel.State.Loading -> showGlobalProgress(true)
            PreferredTimeSelectionViewModel.State.SetPreferredTimeSelectionSuccess -> {
                showGlobalProgress(false)
                // The second argument is true here and false in the skipped branch. It is the only
                // difference between the two navigation calls.
                caOnboardingDestinations.goToHealthGoalsSelectionScreen(
                    this,
                    true,
                    args.careAdvocate
                )
            }
            PreferredTimeSelectionViewModel.State.SkippedPreferredTimeSelection -> {
                showGlobalProgress(false)
                caOnboardingDestinations.goToHealthGoalsSelectionScreen(
                    this,
                    false,
                    args.careAdvocate
                )
            }
            PreferredTimeSelectionViewModel.State.Error -> {
                showGlobalProgress(false)
                // context?.run skips the dialog entirely when the fragment has no context at that
                // moment.
                context?.run {
                    HelpDialog(
                        this,
                        getString(R.string.care_advocate_chat_error_title),
                        getString(R.string.splash_error_unexpected)
                    ).shouldUseAlertIcon(true)
                        .addPositiveButton(getString(R.string.join_visit_error_dialog_button)) { helpDialog ->
                            if (helpDialog.isShowing) {
                                helpDialog.dismiss()
                            }
                        }
                        .setDismissable(false)
                        .show()
                }
            }
        }
    }

    /**
     * Returns true for every back press without doing any other work here.
     */
    override fun onBackPressed() = true

    companion object {
        const val PAGE_INDEX = 1.0F
    }
}
