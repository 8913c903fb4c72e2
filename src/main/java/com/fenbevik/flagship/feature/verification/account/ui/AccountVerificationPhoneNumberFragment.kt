/*
 * Shows the masked phone number for account verification and lets the user choose between a text
 * message and a phone call before going on. setupView finds the views, wires their clicks to the
 * view model and passes the "phone_number" argument to initModel. setupBindings then copies the
 * model's phone number, next-enabled flag and chosen method onto those views. Request progress
 * arrives through onStateChanged, which locks the two choices while loading and navigates to code
 * entry on success. The model's state is cleared on each pause.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer

import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationPhoneNumberViewModel.CodeBy
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationPhoneNumberViewModel.State

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountVerificationPhoneNumberFragment : BaseFragmentWithViewModel<State, AccountVerificationPhoneNumberViewModel>() {

    override val model: AccountVerificationPhoneNumberViewModel by viewModel()
    override val layoutResource: Int
        get() = R.layout.fragment_account_verification_phone_number

    /**
     * Assigned in setupView only when the root view exists. setupBindings and onStateChanged read
     * these fields, so setupView must have run with a view first.
     */
    private lateinit var phoneNumberInfoTextView: TextView
    private lateinit var phoneCallTextView: TextView
    private lateinit var textMessageTextView: TextView
    private lateinit var nextButton: Button
    /**
     * Resolved lazily from Koin on first use, which happens in the SUCCESS branch of
     * onStateChanged.
     */
    val accountVerificationDestinations: AccountVerificationDestinations by inject()

    override fun setupView(bundle: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.account_verification_complete_account_title, false, false, false)
        setResizeWithSoftKeyboard()
        view?.apply {

            nextButton = findViewById(R.id.account_verification_phone_number_next_button)
            nextButton.let {
                it.setOnDebouncedClickListener {  model.onNext() }
            }

            phoneCallTextView = findViewById(R.id.account_verification_phone_number_phone_call)
            phoneCallTextView.let {
                it.setOnDebouncedClickListener {  model.selectPhoneCall() }
            }

            textMessageTextView = findViewById(R.id.account_verification_phone_number_text_message)
            textMessageTextView.let {
                it.setOnDebouncedClickListener { model.selectTextMessage() }
            }

            findViewById<View>(R.id.account_verification_phone_number_recognize_textview).setOnDebouncedClickListener {
                // Uses the context of the fragment's root view
                context?.let { context ->

                    val primaryText = getString(R.string.account_verification_unrecognizable_body)
                    // The styles use fixed character offsets into the resource text. The text, in
                    // every translation, must be at least 200 characters long or setSpan throws.
                    // Editing the text changes which words get styled.
                    val spannable = SpannableString(primaryText)
                    // Each span runs from start up to but not including end, so 95 to 107 styles
                    // 12 characters. With EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes
                    // the style and text inserted at its start does not.
                    spannable.setSpan(StyleSpan(Typeface.BOLD), 95, 107, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), 109, 126, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), 144, 150, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.ITALIC), 168, 200, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                    val dialog = HelpDialog(context, getString(R.string.account_verification_unrecognizable_title), null)
                            .shouldUseAlertIcon(true)
                            .setSpannable(spannable)
                    dialog.show()
                }
            }

            phoneNumberInfoTextView = findViewById(R.id.account_verification_phone_number_info)
        }

        // initModel runs only when the caller supplied a "phone_number" key. getParcelable can
        // still return null if that key holds no value.
        arguments?.let { args ->
            if (args.containsKey("phone_number")) {
                model.initModel(args.getParcelable("phone_number"))
            }
        }
    }

    fun setupPhoneNumber(number: IdentityPhoneNumber) {
        // Only the last four digits go into the format string, so this method never puts the full
        // number on screen.
        phoneNumberInfoTextView.text = this.getString(R.string.fragment_account_verification_phone_info, number.phoneNumberLastFourDigits)
    }

    override fun setupBindings() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again for each new view. Null values are ignored and leave the views as they
        // were.
        model.phoneNumber.observe(viewLifecycleOwner, Observer {
            it?.let { setupPhoneNumber(it) }
        })

        model.nextEnabled.observe(viewLifecycleOwner, Observer {
            it?.let { nextButton.isEnabled = it }
        })

        model.verificationType.observe(viewLifecycleOwner, Observer { verificationType ->
            verificationType?.let {
                // The two choices are kept mutually exclusive: SMS selects the text-message view
                // and PHONE_NUMBER selects the phone-call view. Any other value leaves both
                // unchanged.
                when (it) {
                    CodeBy.SMS -> {
                        phoneCallTextView.isSelected = false
                        textMessageTextView.isSelected = true
                    }
                    CodeBy.PHONE_NUMBER -> {
                        phoneCallTextView.isSelected = true
                        textMessageTextView.isSelected = false
                    }
                    else -> {
                        // Do nothing.
                    }
                }
            }
        })
    }

    override fun onStateChanged(state: State) {
        when (state) {
            // While loading, both choices are disabled so neither method can be picked
            // mid-request. The next button is left to nextEnabled.
            State.LOADING -> {
                setProgress(true)
                phoneCallTextView.isEnabled = false
                textMessageTextView.isEnabled = false
            }
            State.SUCCESS -> {
                setProgress(false)
                phoneCallTextView.isEnabled = true
                textMessageTextView.isEnabled = true
                view?.let {
                    // Navigation needs a non-null view. If the view is gone when SUCCESS arrives,
                    // progress is still hidden but no navigation happens.
                    accountVerificationDestinations.goToPhoneVerificationCode(it)
                }
            }
            State.ERROR -> {
                setProgress(false)
                phoneCallTextView.isEnabled = true
                textMessageTextView.isEnabled = true
            }
            else -> {}
        }
    }

    fun setProgress(show: Boolean) {
        showGlobalProgress(show)
    }

    override fun onPause() {
        super.onPause()
        // Runs after super.onPause on every pause, including the one caused by navigating to the
        // code screen.
        model.clearState()
    }

    companion object
}
