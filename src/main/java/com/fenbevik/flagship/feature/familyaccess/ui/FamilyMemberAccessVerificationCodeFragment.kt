/*
 * Drives a verification-code entry screen. Digits typed into the pin view go to the view model,
 * which sends back the code, whether Next may be enabled, and any errors. setupView wires the
 * widgets and has to run before setupBindings and onStateChanged, because both use the lateinit
 * fields it assigns. State changes switch global progress and widget enablement. A sent
 * verification moves on to ID verification, and an unauthorized error is passed to the shared host
 * model before signing out.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.os.Bundle
import android.widget.Button
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.shouldEnableNext
import com.fenbevik.flagship.coreui.extensions.showKeyboard
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithAndroidViewModel
import com.fenbevik.flagship.coreui.view.FormHeaderView
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.R
import com.fenbevik.flagship.feature.familyaccess.ui.FamilyMemberAccessVerificationCodeViewModel.State.*
import com.fenbevik.flagship.feature.familyaccess.ui.navigation.FamilyMemberNavigationViewModel
import com.goodiebag.pinview.Pinview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FamilyMemberAccessVerificationCodeFragment :
    BaseFragmentWithAndroidViewModel<FamilyMemberAccessVerificationCodeViewModel.State, FamilyMemberAccessVerificationCodeViewModel>() {

    override val layoutResource: Int
        get() = R.layout.fragment_account_verification_code

    override val model by viewModel<FamilyMemberAccessVerificationCodeViewModel>()
    /**
     * Obtained with sharedViewModel, so it is the activity-scoped instance shared with other
     * fragments of the same host.
     */
    val hostModel by sharedViewModel<FamilyMemberNavigationViewModel>()

    val familyAccessDestinations by inject<FamilyAccessDestinations>()

    /**
     * Assigned only in setupView; reading any of these three fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var digits: Pinview
    private lateinit var nextButton: Button
    private lateinit var resendButton: Button


    override fun setupView(bundle: Bundle?, isFirstRun: Boolean) {

        setDefaultBackActionBar(R.string.family_member_access_add_title, false, false, false)
        setResizeWithSoftKeyboard()

        view?.apply {

            findViewById<Pinview>(R.id.account_verification_code_digits).apply {
                requestFocus()
                // Each change forwards the whole current pin value, not just the digit that was
                // added.
                setPinViewEventListener { pinview, _ -> model.onCodeValueChanged(pinview.value) }
                // Next enablement goes through the model, so the state handlers below can restore
                // it later from model.isNextEnabled.
                shouldEnableNext { enabled -> model.setNextEnabled(enabled) }
                digits = this
                showKeyboard(digits)
            }

            findViewById<FormHeaderView>(R.id.account_verification_code_header_holder).apply {
                // The header animates from step 2 to step 3 of a four-step flow.
                setInitialProgress(2)
                setCurrentProgress(3)
                setMaxProgress(4)
                animateProgress()
            }

            nextButton = findViewById(R.id.account_verification_code_next_button)
            nextButton.setOnDebouncedClickListener {
                model.confirmVerificationCode()
            }

            resendButton = findViewById(R.id.account_verification_code_resend_button)
            resendButton.setOnDebouncedClickListener {
                model.requestNewCode()
            }
        }

    }

    override fun setupBindings() {
        observeNotNull(model.verificationCode) {
            // The value is written only when it differs, so a code that came from the pin view
            // itself is not written back into it.
            if (digits.value != it) digits.value = it
        }
        observeNotNull(model.isNextEnabled) {
            nextButton.isEnabled = it
        }
        observeNotNull(model.unauthorizedError) {
            // Hand the error to the host and sign the user out
            hostModel.setErrorData(it)
            // onStateChanged handles both states passed here: LOADING disables input and shows
            // progress, and SIGN_OUT hides progress.
            model.signOut(LOADING, SIGN_OUT)
        }
        observeNotNull(model.sessionError) {
            context?.let { context ->
                HelpDialog(context, it.first, it.second).apply {
                    shouldUseAlertIcon(true)
                    addPositiveButton(getString(R.string.ok)) {
                        // Dismissing the dialog either with OK or by closing it finishes the
                        // activity, so the user cannot stay on this screen after a session error.
                        activity?.let { activity -> destinations.finish(activity) }
                    }
                    addOnCloseAction {
                        activity?.let { activity -> destinations.finish(activity) }
                    }
                    show()
                }
            }
        }
        // Unlike a session error, this dialog leaves the screen open so the code can be retried.
        observeNotNull(model.verificationError) {
            context?.let { context ->
                HelpDialog(context, it.first, it.second).apply {
                    shouldUseAlertIcon(true)
                    shouldHaveErrorStyle(true)
                    show()
                }
            }

        }
        observeNotNull(model.verificationSent) {
            // A false value is ignored; only true hides progress, navigates and clears the model
            // state.
            if (it) {
                setProgress(false)
                view?.let { v -> familyAccessDestinations.goToFamilyAccessIdVerification(v) }
                model.clearState()
            }
        }
    }

    override fun onStateChanged(state: FamilyMemberAccessVerificationCodeViewModel.State) {
        when (state) {
            LOADING -> {
                hideKeyboard()
                setProgress(true)
                digits.isEnabled = false
                nextButton.isEnabled = false
                resendButton.isEnabled = false
            }
            SUCCESS -> {
                hideKeyboard()
                setProgress(false)
                digits.isEnabled = true
                // Next is restored from the model's last known validity, not simply enabled, so an
                // incomplete code stays blocked; a null value counts as disabled.
                nextButton.isEnabled = model.isNextEnabled.value == true
                resendButton.isEnabled = true
                model.clearState()
            }
            ERROR -> {
                setProgress(false)
                digits.isEnabled = true
                nextButton.isEnabled = model.isNextEnabled.value == true
                resendButton.isEnabled = true
            }
            // Any other state leaves the widgets as they are.
            SIGN_OUT -> setProgress(false)
            else -> {
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The keyboard is hidden before the base class handles back, so it does not stay open over
        // the previous screen.
        hideKeyboard()
        return super.onBackPressed()
    }

    fun setProgress(isInProgress: Boolean) {
        showGlobalProgress(isInProgress)
    }
}
