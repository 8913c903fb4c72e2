/*
 * Runs a form where the user enters a family member's first name, last name, date of birth, phone
 * number and relationship, then asks the view model to verify them. Both view models come from
 * sharedViewModel, so they are scoped to the hosting activity and not to this fragment. Each input
 * is wired both ways: LiveData values and errors flow into the field, while edits, focus loss and
 * selections call back into the model. Results come back as observed LiveData. Errors open a
 * dialog or start sign-out, phone results navigate to a selection screen and then clear the
 * model's state, and state changes switch progress and input enabling.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.navArgs
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.addEmojiExcludeFilter
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithAndroidViewModel
import com.fenbevik.flagship.coreui.view.FormHeaderView
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.R
import com.fenbevik.flagship.feature.familyaccess.ui.navigation.FamilyMemberNavigationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FamilyMemberAccessVerificationFragment : BaseFragmentWithAndroidViewModel<
        FamilyMemberAccessVerificationViewModel.State,
        FamilyMemberAccessVerificationViewModel
        >() {

    // Because this instance is activity-scoped, it and its LiveData outlive a recreated view,
    // which is why data loading sits in firstTimeInitialization rather than setupView.
    override val model: FamilyMemberAccessVerificationViewModel by sharedViewModel()
    // Used here only to receive unauthorized error data before the model signs out.
    val hostModel: FamilyMemberNavigationViewModel by sharedViewModel()

    // Only showHeader is read, and it decides whether the header and the back toolbar appear.
    val args: FamilyMemberAccessVerificationFragmentArgs by navArgs()

    val accountVerificationDestinations: AccountVerificationDestinations by inject()
    val familyAccessDestinations: FamilyAccessDestinations by inject()

    override val layoutResource = R.layout.fragment_family_member_access_verification

    // Runs once, not on every view creation. While the state is LOADING_RELATIONSHIPS,
    // onStateChanged keeps the inputs disabled, and it enables them on RELATIONSHIPS_LOADED.
    override fun firstTimeInitialization() {
        model.getData()
    }

    override fun setupView(bundle: Bundle?, firstTimeViewCreated: Boolean) {
        setResizeWithSoftKeyboard()

        // When showHeader is false, the header is GONE and setDefaultBackActionBar is never called
        // for this screen.
        if (args.showHeader) {
            requireView().findViewById<FormHeaderView>(R.id.headerHolder).visibility = View.VISIBLE
            setDefaultBackActionBar(R.string.family_member_access_toolbar_title, false, isTransparent = false)
        } else {
            requireView().findViewById<FormHeaderView>(R.id.headerHolder).visibility = View.GONE
        }

        // The emoji filter is added to the two name fields only; the date, phone and relationship
        // inputs don't get it.
        requireView().findViewById<InputHelperView>(R.id.firstName).editTextInput.addEmojiExcludeFilter()
        requireView().findViewById<InputHelperView>(R.id.lastName).editTextInput.addEmojiExcludeFilter()

        // The click is debounced so that quick repeated taps don't start several verification
        // calls. Whether the button is enabled is set separately by isNextEnabled.
        requireView().findViewById<Button>(R.id.next).setOnDebouncedClickListener {
            model.verifyFamilyMember()
        }
    }

    override fun setupBindings() {
        observeNotNull(model.relationTypesDescriptions) { list ->
            requireView().findViewById<InputHelperView>(R.id.relationship).setData(list)
        }

        // A null value is skipped, so the button keeps its last enabled state.
        observe(model.isNextEnabled) { enabled ->
            if (enabled != null) {
                requireView().findViewById<Button>(R.id.next).isEnabled = enabled
            }
        }

        // The four text fields below share this pattern. On focus loss, the field is validated
        // with true and the keyboard is hidden, so errors show once the user leaves a field rather
        // than on every keystroke.
        requireView().findViewById<InputHelperView>(R.id.firstName)
            .bindLiveData(model.firstName, viewLifecycleOwner)
            .bindErrorLiveData(model.firstNameError, viewLifecycleOwner)
            .addValueChangeListener { model.firstNameValueChange(it) }
            .doOnFocusLost {
                model.isFirstNameValid(true)
                hideKeyboard()
            }

        requireView().findViewById<InputHelperView>(R.id.lastName)
            .bindLiveData(model.lastName, viewLifecycleOwner)
            .bindErrorLiveData(model.lastNameError, viewLifecycleOwner)
            .addValueChangeListener { model.lastNameValueChanged(it) }
            .doOnFocusLost {
                model.isLastNameValid(true)
                hideKeyboard()
            }

        requireView().findViewById<InputHelperView>(R.id.dateOfBirth)
            .bindLiveData(model.dateOfBirth, viewLifecycleOwner)
            .bindErrorLiveData(model.dateOfBirthError, viewLifecycleOwner)
            .addValueChangeListener { model.dateOfBirthValueChanged(it) }
            .doOnFocusLost {
                model.isDateOfBirthValid(true)
                hideKeyboard()
            }

        requireView().findViewById<InputHelperView>(R.id.phoneNumber)
            .bindLiveData(model.phoneNumber, viewLifecycleOwner)
            .bindErrorLiveData(model.phoneNumberError, viewLifecycleOwner)
            .addValueChangeListener { model.phoneValueChangeListener(it) }
            .doOnFocusLost {
                model.isPhoneNumberValid(true)
                hideKeyboard()
            }

        // The relationship input reports through a selection listener instead of a text change
        // listener, and its error comes from parentError.
        requireView().findViewById<InputHelperView>(R.id.relationship)
            .bindRelationTypeLiveData(model.relationTypeSelected, viewLifecycleOwner)
            .bindErrorLiveData(model.parentError, viewLifecycleOwner)
            .addOnSelectedItemListener { model.onRelationSelected(it) }

        // error.first and error.second are passed straight to HelpDialog. If the fragment is
        // detached, context is null and no dialog is shown.
        observeNotNull(model.verificationError) { error ->
            this.context?.let {
                HelpDialog(it, error.first, error.second)
                    .shouldUseAlertIcon(true)
                    .shouldHaveErrorStyle(true)
                    .show()
            }
        }

        // The error is handed to hostModel before signOut. The SIGN_OUT state then leaves every
        // input disabled.
        observeNotNull(model.unauthorizedError) { error ->
            hostModel.setErrorData(error)
            model.signOut(
                FamilyMemberAccessVerificationViewModel.State.LOADING_RELATIONSHIPS,
                FamilyMemberAccessVerificationViewModel.State.SIGN_OUT,
            )
        }

        // Navigation needs a view, but clearState is called even when the view is already gone.
        observeNotNull(model.selectedPhoneNumber) { phoneNumberModel ->
            this.view?.let {
                familyAccessDestinations.goToSelectPhoneForFamilyAccessVerification(it, phoneNumberModel)
            }
            model.clearState()
        }

        observeNotNull(model.phoneNumbers) { phoneList ->
            this.view?.let {
                // The cast needs phoneNumbers to hold an ArrayList; any other List implementation
                // throws ClassCastException here.
                accountVerificationDestinations.goToSelectPhoneForVerification(it, phoneList as ArrayList<IdentityPhoneNumber>, true)
            }
            model.clearState()
        }
    }

    // Input is disabled while loading or verifying, and enabled again after loading, verification
    // or an error. Only the VERIFYING_FAMILY_MEMBER state shows progress, and the other handled
    // states hide it. Any unlisted state changes nothing.
    override fun onStateChanged(state: FamilyMemberAccessVerificationViewModel.State) {
        when (state) {
            FamilyMemberAccessVerificationViewModel.State.LOADING_RELATIONSHIPS -> {
                disableInput()
            }
            FamilyMemberAccessVerificationViewModel.State.RELATIONSHIPS_LOADED -> {
                // Data successfully loaded. Enable input.
                enableInput()
            }
            FamilyMemberAccessVerificationViewModel.State.VERIFYING_FAMILY_MEMBER -> {
                // Start loading and disable input
                setProgress(true)
                disableInput()
            }
            FamilyMemberAccessVerificationViewModel.State.MEMBER_VERIFIED -> {
                // Stop loading and enable input
                setProgress(false)
                enableInput()
            }
            FamilyMemberAccessVerificationViewModel.State.ERROR -> {
                // Stop loading and re-enable input
                setProgress(false)
                enableInput()
            }
            FamilyMemberAccessVerificationViewModel.State.SIGN_OUT -> {
                // Don't enable the input here. Leave it disabled
                setProgress(false)
            }
            else -> {}
        }
    }

    // The next button isn't touched here or in disableInput, because isNextEnabled alone controls
    // it.
    fun enableInput() {
        requireView().findViewById<InputHelperView>(R.id.firstName).isEnabled = true
        requireView().findViewById<InputHelperView>(R.id.lastName).isEnabled = true
        requireView().findViewById<InputHelperView>(R.id.dateOfBirth).isEnabled = true
        requireView().findViewById<InputHelperView>(R.id.phoneNumber).isEnabled = true
        requireView().findViewById<InputHelperView>(R.id.relationship).isEnabled = true
    }

    fun disableInput() {
        requireView().findViewById<InputHelperView>(R.id.firstName).isEnabled = false
        requireView().findViewById<InputHelperView>(R.id.lastName).isEnabled = false
        requireView().findViewById<InputHelperView>(R.id.dateOfBirth).isEnabled = false
        requireView().findViewById<InputHelperView>(R.id.phoneNumber).isEnabled = false
        requireView().findViewById<InputHelperView>(R.id.relationship).isEnabled = false
    }

    // This forwards to the base class's global progress indicator.
    fun setProgress(show: Boolean) {
        showGlobalProgress(show)
    }
}
