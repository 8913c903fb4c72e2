/*
 * Runs the screen where the user enters a verification code: the fragment binds a pin input and
 * two buttons, sends entry and resend taps to the view model, and redraws itself from each State
 * the model emits. setupView has to run before onStateChanged, because the lateinit views are only
 * assigned there. Loading locks the input, and most other states unlock it. Success shows a dialog
 * whose closing returns the Person to the calling activity as its result.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.fenbevik.flagship.core.extensions.safeLet
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.corefeature.cache.PrivateCacheWorker
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.shouldEnableNext
import com.fenbevik.flagship.coreui.extensions.showKeyboard
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithAndroidViewModel
import com.fenbevik.flagship.feature.verification.R
import com.goodiebag.pinview.Pinview
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountVerificationCodeFragment :
    BaseFragmentWithAndroidViewModel<AccountVerificationCodeViewModel.State, AccountVerificationCodeViewModel>() {

    private companion object {}

    override val layoutResource = R.layout.fragment_account_verification_code
    override val model: AccountVerificationCodeViewModel by viewModel()


    /**
     * Assigned only inside setupView when the fragment has a view; reading any of these three
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var digits: Pinview
    private lateinit var nextButton: Button
    private lateinit var resendButton: Button


    override fun setupView(bundle: Bundle?, isFirstLaunch: Boolean) {
        setDefaultBackActionBar(R.string.account_verification_complete_account_title, false, false, false)
        setResizeWithSoftKeyboard()

        // If view is null here, none of the fields gets set and the first state change would fail
        // on the first access.
        view?.let { theView ->
            digits = theView.findViewById(R.id.account_verification_code_digits)
            nextButton = theView.findViewById(R.id.account_verification_code_next_button)
            resendButton = theView.findViewById(R.id.account_verification_code_resend_button)

            digits.requestFocus()
            showKeyboard(digits)

            // The callback copies the boolean the extension passes straight into the next button's
            // enabled flag.
            digits.shouldEnableNext { nextButton.isEnabled = it }

            nextButton.setOnDebouncedClickListener {
                // A null pin value is sent as an empty string instead of skipping the request.
                model.confirmVerificationCode(digits.value ?: "")
            }

            resendButton.setOnDebouncedClickListener {
                model.requestNewCode()
            }
        }
    }

    override fun setupBindings() {}

    override fun onStateChanged(state: AccountVerificationCodeViewModel.State) {
        when (state) {
            AccountVerificationCodeViewModel.State.Loading -> {
                hideKeyboard()
                showGlobalProgress(true)
                // Disabling both the input and the next button while waiting blocks a second
                // submission of the same code.
                digits.isEnabled = false
                nextButton.isEnabled = false
            }
            is AccountVerificationCodeViewModel.State.Success -> {
                hideKeyboard()
                showGlobalProgress(false)
                digits.isEnabled = true
                nextButton.isEnabled = true

                // When the fragment has no context, nothing follows: no cache worker, no dialog
                // and no result for the activity.
                context?.let { context ->
                    // Run a cache check
                    PrivateCacheWorker.executeOneTime(context)

                    // Notify the user that they've entered the correct code
                    val title = getString(R.string.verification_success_title)
                    val body = getString(R.string.verification_success_info)
                    // Both the close action and the continue button call connectionSuccess, so
                    // either way out of the dialog returns the person.
                    HelpDialog(context, title, body)
                        .addOnCloseAction {
                            // Return success
                            connectionSuccess(activity, state.person)
                        }
                        .addPositiveButton(getString(R.string.verification_success_continue)) {
                            it.dismiss()
                            // Return success
                            connectionSuccess(activity, state.person)
                        }.show()
                }
            }
            AccountVerificationCodeViewModel.State.ResendSuccess -> {
                showGlobalProgress(false)
                digits.isEnabled = true
                // Next is enabled only when the typed length matches the number of child boxes in
                // the pin view, for example 6 of 6 enables it and 5 of 6 leaves it off.
                nextButton.isEnabled = digits.value.length == digits.childCount
            }
            AccountVerificationCodeViewModel.State.ResendError -> {
                showGlobalProgress(false)
                digits.isEnabled = true
                nextButton.isEnabled = digits.value.length == digits.childCount
                showError(getString(R.string.error_server_unspecified))
            }
            is AccountVerificationCodeViewModel.State.NotFound -> {
                showGlobalProgress(false)
                digits.isEnabled = true
                nextButton.isEnabled = digits.value.length == digits.childCount
                // Show the server's own message when there is one, otherwise a generic error
                val handled = safeLet(context, state.error, state.description) { ctx, error, desc ->
                    HelpDialog(ctx, error, desc).show()
                    true
                }
                if (handled != true) {
                    showError(getString(R.string.error_server_unspecified))
                }
            }
            is AccountVerificationCodeViewModel.State.Error -> {
                showGlobalProgress(false)
                digits.isEnabled = true
                nextButton.isEnabled = digits.value.length == digits.childCount
                showError(getString(R.string.error_server_unspecified))
            }
            is AccountVerificationCodeViewModel.State.SignOut -> onUnauthorizedError(state.error, state.description)
        }
    }

    /**
     * Sets RESULT_OK with the person under the "PERSON_RESULT" key and then finishes. With a null
     * activity nothing happens, and a null person is still put as the extra.
     */
    fun connectionSuccess(activity: Activity?, person: Person?) {
        activity?.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("PERSON_RESULT", person)
        })
        activity?.finish()
    }
}
