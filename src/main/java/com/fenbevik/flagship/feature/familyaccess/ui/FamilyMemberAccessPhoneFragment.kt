/*
 * Drives step 2 of a four-step flow for adding a family member. On this step the user picks
 * whether a verification code comes by text message or by phone call, then asks for it to be sent.
 * setupView finds the views in the shared phone-number layout, connects their clicks to the view
 * model and passes it the phone number from the arguments. setupBindings then copies the model's
 * phone number, button enablement and chosen delivery method onto those views. onStateChanged
 * locks the choices while a request loads and opens the code-entry screen on success.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.observe
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreui.view.FormHeaderView
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Family Access phone verification.
 */
class FamilyMemberAccessPhoneFragment :
    BaseFragmentWithViewModel<FamilyMemberAccessPhoneViewModel.State, FamilyMemberAccessPhoneViewModel>() {

    companion object {}
    override val model: FamilyMemberAccessPhoneViewModel by viewModel()

    /**
     * Injected with Koin and used only to open the code-entry screen after a SUCCESS state.
     */
    val familyAccessDestinations: FamilyAccessDestinations by inject()

    /**
     * The layout comes from the account verification module, so some views are shown or relabelled
     * in setupView to suit this flow.
     */
    override val layoutResource: Int = R.layout.fragment_account_verification_phone_number

    /**
     * Assigned in setupView and read by setupBindings and onStateChanged, so setupView must run
     * before either of them touches these views.
     */
    private lateinit var textMessageTextView: TextView
    private lateinit var phoneCallTextView: TextView
    private lateinit var nextButton: Button
    private lateinit var phoneNumberInfoTextView: TextView

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.family_member_access_add_title, false, showCloseIcon = false)
        // Lets the window resize for the soft keyboard, then hides any keyboard that is already
        // showing.
        setResizeWithSoftKeyboard()
        hideKeyboard()

        view?.let {
            // The header animates its progress bar from step 1 to step 2 of a maximum of 4.
            it.findViewById<FormHeaderView>(R.id.account_verification_phone_number_header_holder).apply {
                updateTitle(getString(R.string.family_member_access_phone_number_title))
                setInitialProgress(1)
                setCurrentProgress(2)
                setMaxProgress(4)
                animateProgress()
            }

            it.findViewById<Button>(R.id.account_verification_phone_number_cancel_button).apply {
                visibility = View.VISIBLE
                // Cancel calls destinations.finish on the host activity, and does nothing if
                // activity is null.
                setOnDebouncedClickListener { activity?.let { act -> destinations.finish(act) } }
            }

            it.findViewById<View>(R.id.account_verification_phone_number_divider).apply {
                visibility = View.VISIBLE
            }

            // The shared layout's button text is replaced here, and a click only calls
            // model.onNext.
            nextButton = it.findViewById<Button>(R.id.account_verification_phone_number_next_button).apply {
                text = getString(R.string.family_access_phone_number_send)
                setOnDebouncedClickListener { model.onNext() }
            }

            // A tap only informs the model; the selected look is applied later, when
            // verificationType changes in setupBindings.
            phoneCallTextView = it.findViewById<TextView>(R.id.account_verification_phone_number_phone_call).apply {
                setOnDebouncedClickListener {
                    model.selectPhoneCall()
                }
            }

            textMessageTextView = it.findViewById<TextView>(R.id.account_verification_phone_number_text_message).apply {
                setOnDebouncedClickListener {
                    model.selectTextMessage()
                }
            }

            it.findViewById<View>(R.id.account_verification_phone_number_recognize_textview)
                .apply {
                    // Each tap builds the help text again and shows it in a HelpDialog with the
                    // alert icon.
                    setOnDebouncedClickListener { _ ->
                        it.context?.let { rootContext ->
                            val spannable =
                                SpannableString(getString(R.string.account_verification_unrecognizable_body))
                            // The spans use fixed character offsets into the string resource, so
                            // its text must stay at least 200 characters long in every
                            // translation, or setSpan throws. The first three ranges are bold and
                            // the last one is italic.
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                95,
                                107,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                109,
                                126,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                144,
                                150,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            spannable.setSpan(
                                StyleSpan(Typeface.ITALIC),
                                168,
                                200,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            HelpDialog(
                                rootContext, getString(R.string.account_verification_unrecognizable_title),
                                null
                            ).shouldUseAlertIcon(true)
                                .setSpannable(spannable)
                                .show()
                        }
                    }
                }

            phoneNumberInfoTextView =
                it.findViewById(R.id.account_verification_phone_number_info)
        }

        // The phone number comes from the "phone_number" argument; if that argument is missing,
        // initModel is never called.
        arguments?.getParcelable<IdentityPhoneNumber>("phone_number")
            ?.let { phoneNumber -> model.initModel(phoneNumber) }
    }

    /**
     * Only the last four digits are shown, formatted into the info string.
     */
    fun setupPhoneNumber(identityPhoneNumber: IdentityPhoneNumber) {
        phoneNumberInfoTextView.text = getString(
            R.string.fragment_account_verification_phone_info,
            identityPhoneNumber.phoneNumberLastFourDigits
        )
    }

    override fun setupBindings() {
        observeNotNull(model.phoneNumber) { identityPhoneNumber ->
            identityPhoneNumber?.let { setupPhoneNumber(it) }
        }

        // A null value leaves the button's current enabled state unchanged.
        observe(model.nextEnabled) { nextEnabled -> nextEnabled?.let { nextButton.isEnabled = it } }

        // Keeps the two choices mutually exclusive: SMS marks the text message view as selected,
        // and PHONE_NUMBER marks the phone call view.
        observeNotNull(model.verificationType) { verificationType ->
            when (verificationType) {
                FamilyMemberAccessPhoneViewModel.CodeBy.SMS -> {
                    phoneCallTextView.isSelected = false
                    textMessageTextView.isSelected = true
                }

                FamilyMemberAccessPhoneViewModel.CodeBy.PHONE_NUMBER -> {
                    phoneCallTextView.isSelected = true
                    textMessageTextView.isSelected = false
                }

                else -> {}
            }
        }
    }

    override fun onStateChanged(state: FamilyMemberAccessPhoneViewModel.State) {
        // LOADING disables both delivery choices and shows the global progress. SUCCESS and ERROR
        // hide the progress and enable the choices again, but only SUCCESS moves to the next
        // screen.
        when (state) {
            FamilyMemberAccessPhoneViewModel.State.LOADING -> {
                setProgress(true)
                phoneCallTextView.isEnabled = false
                textMessageTextView.isEnabled = false
            }

            FamilyMemberAccessPhoneViewModel.State.SUCCESS -> {
                setProgress(false)
                phoneCallTextView.isEnabled = true
                textMessageTextView.isEnabled = true

                // Navigation needs the fragment's view; if the view is already gone, the SUCCESS
                // state leads nowhere.
                view?.let {
                    familyAccessDestinations.goToFamilyPhoneVerificationCode(it)
                }
            }

            FamilyMemberAccessPhoneViewModel.State.ERROR -> {
                setProgress(false)
                phoneCallTextView.isEnabled = true
                textMessageTextView.isEnabled = true
            }

            else -> {}
        }
    }

    /**
     * Routes every progress change in this screen through the base class's global progress
     * indicator.
     */
    fun setProgress(enabled: Boolean) {
        showGlobalProgress(enabled)
    }

    override fun onPause() {
        super.onPause()
        // Runs after super.onPause on every pause, so the model's state is cleared each time the
        // screen leaves the foreground.
        model.clearState()
    }
}
