/*
 * Collects a patient ID, submits it through FamilyMemberAccessPatientIdViewModel and moves to the
 * confirmation step once the model emits a family member. setupView wires the submit click.
 * setupBindings connects the input, its error, the button's enabled flag, the found member and
 * verification errors to the model's live data. onStateChanged locks or unlocks the form around
 * the request.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.os.Bundle
import android.widget.Button
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Entry view for the "Add a Family Member" journey.
 */
class FamilyMemberAccessPatientIdFragment :
    BaseFragmentWithViewModel<FamilyMemberAccessPatientIdViewModel.State, FamilyMemberAccessPatientIdViewModel>() {

    override val model by viewModel<FamilyMemberAccessPatientIdViewModel>()
    val familyAccessDestinations: FamilyAccessDestinations by inject()
    override val layoutResource: Int
        get() = R.layout.fragment_family_member_access_patientid

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.family_member_access_add_title, false, false, false)
        setResizeWithSoftKeyboard()

        requireView().findViewById<Button>(R.id.submit).setOnDebouncedClickListener {
            model.onSubmit()
        }
    }

    override fun setupBindings() {
        // Two-way binding: typed text goes to setPatientId, while patientId and patientIdError
        // from the model are shown back in the same field. Both are tied to viewLifecycleOwner, so
        // updates stop when the view is destroyed.
        requireView().findViewById<InputHelperView>(
            R.id.patientId
        ).addValueChangeListener { it ->
            model.setPatientId(it)
        }.bindLiveData(model.patientId, viewLifecycleOwner)
            .bindErrorLiveData(model.patientIdError, viewLifecycleOwner)

        observeNotNull(model.isSubmitEnabled) {
            requireView().findViewById<Button>(R.id.submit).isEnabled = it
        }

        // The keyboard is hidden first, then the emitted member is handed to the confirmation
        // destination.
        observeNotNull(model.familyMember) {
            hideKeyboard()
            familyAccessDestinations.goToFamilyAccessConfirmation(this, it)
        }

        // The error arrives as a pair, and its first and second values go to the dialog in that
        // order. No dialog is shown when the fragment has no context.
        observeNotNull(model.verificationError) { error ->
            context?.let {
                HelpDialog(it, error.first, error.second)
                    .shouldUseAlertIcon(true).show()
            }
        }
    }

    override fun onStateChanged(state: FamilyMemberAccessPatientIdViewModel.State) {
        when (state) {
            // LOADING freezes the form, so the ID cannot be edited or resubmitted while the
            // request runs.
            FamilyMemberAccessPatientIdViewModel.State.LOADING -> {
                requireView().findViewById<InputHelperView>(R.id.patientId).isEnabled = false
                requireView().findViewById<Button>(R.id.submit).isEnabled = false
                hideKeyboard()
                showGlobalProgress(true)
            }
            // Both controls are re-enabled here regardless of isSubmitEnabled, and a later
            // emission of that value can switch the button off again.
            FamilyMemberAccessPatientIdViewModel.State.ERROR -> {
                requireView().findViewById<InputHelperView>(R.id.patientId).isEnabled = true
                requireView().findViewById<Button>(R.id.submit).isEnabled = true
                hideKeyboard()
                showGlobalProgress(false)
            }
            // Only the progress is hidden, so the input and button stay as LOADING left them.
            FamilyMemberAccessPatientIdViewModel.State.SUCCESS -> {
                showGlobalProgress(false)
            }
            else -> {
                // no op
            }
        }
    }

    /**
     * Uses the inherited destinations rather than familyAccessDestinations and returns its result
     * unchanged.
     */
    override fun onBackPressed() : Boolean {
        return destinations.goBack(this)
    }
}
