/*
 * Runs the account verification form. It inflates the feature layout into a shared base frame and
 * binds five form fields two-way to a view model shared with the host activity. Each field sends
 * edits to its own change handler and runs validation when it loses focus, and the model's
 * nextEnabled flag drives the Next button. Tapping Next calls verifyAccount, and the State it
 * produces arrives in onStateChanged, which toggles global progress, shows errors or dialogs, or
 * navigates on success. binding is lateinit and must be assigned in onCreateView before setupView
 * or setupBindings read it, or they throw.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStoreOwner
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.addEmojiExcludeFilter
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithAndroidViewModel
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State.FormError
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State.Loading
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State.NetworkError
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State.Success
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State.UnauthorizedError
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel.State.VerificationError
import com.fenbevik.flagship.feature.verification.databinding.FragmentAccountVerificationBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AccountVerificationFragment : BaseFragmentWithAndroidViewModel<State, AccountVerificationViewModel>() {

    override val layoutResource: Int
        get() = R.layout.fragment_account_verification

    /**
     * The model is scoped to the activity's ViewModelStore, so other fragments in the same
     * activity get the same instance, and its field values outlive this fragment.
     */
    override val model: AccountVerificationViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })

    /**
     * Resolved lazily through Koin on first access, which happens only when a Success state
     * navigates.
     */
    val accountVerificationDestinations: AccountVerificationDestinations by inject()

    private lateinit var binding: FragmentAccountVerificationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The returned root is the base layout; the feature layout is attached inside its
        // fragment_frame container (attachToRoot is true), so the base views stay around the form.
        val root = inflater.inflate(R.layout.base_fragment, container, false)
        // Setting lifecycleOwner lets LiveData expressions in the layout update; it uses the
        // fragment itself rather than viewLifecycleOwner.
        binding = DataBindingUtil
            .inflate<FragmentAccountVerificationBinding>(
                inflater,
                layoutResource,
                root.findViewById(R.id.fragment_frame), true
            )
            .apply { lifecycleOwner = this@AccountVerificationFragment }

        // rootLayout receives the inflated feature layout, not the base root returned from
        // onCreateView.
        rootLayout = binding.root

        return root
    }

    override fun setupView(savedInstanceState: Bundle?, isFirstTimeLoad: Boolean) {
        setResizeWithSoftKeyboard()

        //Emoji filter
        binding.firstName.editTextInput.addEmojiExcludeFilter()
        binding.lastName.editTextInput.addEmojiExcludeFilter()
        binding.dateOfBirth.editTextInput.addEmojiExcludeFilter()
        binding.phoneNumber.editTextInput.addEmojiExcludeFilter()

        // Each accepted click starts verification; the outcome comes back only as a State through
        // onStateChanged.
        binding.next.setOnDebouncedClickListener {
            model.verifyAccount()
        }

    }

    /**
     * The suppression covers the binder chains below, whose return values are discarded.
     */
    @SuppressLint("CheckResult")
    override fun setupBindings() {
        // Every field uses the same chain: value and error text are bound to their LiveData, edits
        // are forwarded, and losing focus triggers validation. Observers use viewLifecycleOwner,
        // so they are dropped when the view is destroyed.
        binding.firstName.bindLiveData(model.firstName, viewLifecycleOwner).bindErrorLiveData(model.firstNameError, viewLifecycleOwner)
            .addValueChangeListener { model.firstNameValueChange(it) }
            .doOnFocusLost { model.isFirstNameValid() }

        binding.lastName.bindLiveData(model.lastName, viewLifecycleOwner).bindErrorLiveData(model.lastNameError, viewLifecycleOwner)
            .addValueChangeListener { model.lastNameValueChanged(it) }
            .doOnFocusLost { model.isLastNameValid() }

        binding.dateOfBirth.bindLiveData(model.dateOfBirth, viewLifecycleOwner).bindErrorLiveData(model.dateOfBirthError,viewLifecycleOwner)
            .addValueChangeListener { model.dateOfBirthValueChanged(it) }
            .doOnFocusLost { model.isDateOfBirthValid() }

        binding.phoneNumber.bindLiveData(model.phoneNumber, viewLifecycleOwner).bindErrorLiveData(model.phoneNumberError,viewLifecycleOwner)
            .addValueChangeListener { model.phoneValueChangeListener(it) }
            .doOnFocusLost { model.isPhoneNumberValid() }

        binding.zipCode.bindLiveData(model.zipCode, viewLifecycleOwner).bindErrorLiveData(model.zipCodeError,viewLifecycleOwner)
            .addValueChangeListener { model.zipCodeValueChangeListener(it) }
            .doOnFocusLost { model.isZipCodeValid() }

        // onStateChanged also writes isEnabled, so whichever of the two writes last decides the
        // button's state.
        model.nextEnabled.observeNotNull { binding.next.isEnabled = it }
    }

    /**
     * Loading is the only branch that turns progress on; every other branch turns it off and
     * re-enables Next.
     */
    override fun onStateChanged(state: State) {
        when (state) {
            // Hiding the keyboard and disabling Next means a second verifyAccount cannot start
            // while a request is running.
            Loading -> {
                hideKeyboard()
                setProgress(true)
                hideError()

                binding.next.isEnabled = false

            }
            NetworkError -> {
                setProgress(false)
                showError(getString(R.string.error_server_unspecified))

                binding.next.isEnabled = true
            }
            is Success -> {
                setProgress(false)

                binding.next.isEnabled = true
                //If there's 1 number - go forward
                if (state.phoneNumbers.size == 1) {
                    // view?.let skips navigation if the view has already been destroyed.
                    view?.let {
                        accountVerificationDestinations.goToPhoneVerification(it, state.phoneNumbers.first())
                    }

                } else {
                    view?.let {
                        accountVerificationDestinations.goToSelectPhoneForVerification(it, ArrayList(state.phoneNumbers), false)
                    }
                }
            }
            is FormError -> {
                // This branch only clears progress and re-enables Next; it shows no message.
                setProgress(false)

                binding.next.isEnabled = true
            }
            is VerificationError -> {
                setProgress(false)

                // The dialog needs a Context, so it is skipped when the fragment is detached.
                context?.let {
                    HelpDialog(it, state.title, state.description)
                        .shouldHaveErrorStyle(true)
                        .show()
                }
                binding.next.isEnabled = true
            }

            is UnauthorizedError -> {
                // Closing this dialog calls onSignInClicked, and the dialog can be dismissed.
                setProgress(false)

                context?.let {
                    HelpDialog(it, state.title, state.description)
                        .shouldHaveErrorStyle(true)
                        .addOnCloseAction { model.onSignInClicked() }
                        .setDismissable(true)
                        .show()
                }

                binding.next.isEnabled = true
            }
        }
    }

    /**
     * A thin wrapper, so state handling calls one local method for the base class's global
     * progress indicator.
     */
    fun setProgress(shouldShow: Boolean) {
        showGlobalProgress(shouldShow)
    }

}
