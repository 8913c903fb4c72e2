/*
 * The new-account form of the registration graph, driven by RegistrationViewModel: names, e-mail,
 * password (the rules it still breaks are listed while typing) and its confirmation; Next is
 * enabled once all are valid and registers; the server's message and field errors are shown. After
 * registering, the screen tells where the activation e-mail went and can send it again.
 */
package com.fenbevik.flagship.feature.registration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.utils.PasswordValidationErrorType
import com.fenbevik.flagship.feature.registration.R
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationViewModel
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationViewModel.EmailFieldErrorType
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationViewModel.State
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each field's text goes to RegistrationViewModel on every change, and the view only mirrors the
 * model's LiveData back. That covers Next's enabled flag, the unmet password rules, per-field
 * errors from both local checks and the server, the general message and the sent-to address. The
 * state decides which of two panels shows, the form or the done panel. Next and Resend call the
 * same registerUser, with a flag that tells a resend apart.
 */
class RegistrationFragment : Fragment() {

    val model: RegistrationViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_registration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstName = view.findViewById<EditText>(R.id.registrationFirstName)
        val lastName = view.findViewById<EditText>(R.id.registrationLastName)
        val email = view.findViewById<EditText>(R.id.registrationEmail)
        val password = view.findViewById<EditText>(R.id.registrationPassword)
        val confirmPassword = view.findViewById<EditText>(R.id.registrationConfirmPassword)
        val next = view.findViewById<Button>(R.id.registrationNext)
        val message = view.findViewById<TextView>(R.id.registrationMessage)
        val rules = view.findViewById<TextView>(R.id.registrationPasswordRules)

        // Sent on every keystroke, not on focus loss, so validity and Next follow the text as it
        // is typed.
        firstName.doAfterTextChanged { model.firstNameValueChange(it.toString()) }
        lastName.doAfterTextChanged { model.lastNameValueChanged(it.toString()) }
        email.doAfterTextChanged { model.emailValueChanged(it.toString()) }
        password.doAfterTextChanged { model.passwordValueChanged(it.toString()) }
        confirmPassword.doAfterTextChanged { model.confirmPasswordValueChanged(it.toString()) }
        next.setOnDebouncedClickListener { model.registerUser(false) }
        // Resend reuses registerUser, with true where Next passes false.
        view.findViewById<Button>(R.id.registrationResend).setOnDebouncedClickListener { model.registerUser(true) }
        // Read once, when the view is created.
        view.findViewById<TextView>(R.id.registrationSupport).text = model.getSupportText()

        model.nextEnabled.observe(viewLifecycleOwner) { next.isEnabled = it }
        // Each unmet rule becomes one line, in the list's order; with LENGTH and DIGIT unmet, two
        // lines show. A null list sets null text, which clears the rules.
        model.passwordValidationErrors.observe(viewLifecycleOwner) { errors ->
            rules.text = errors?.joinToString("\n") { getString(ruleText(it)) }
        }
        val required = getString(R.string.registration_required)
        // The local checks here and the server errors below both write the same error property, so
        // whichever LiveData emits last is what the field shows.
        model.firstNameValid.observe(viewLifecycleOwner) { firstName.error = if (it) null else required }
        model.lastNameValid.observe(viewLifecycleOwner) { lastName.error = if (it) null else required }
        model.emailErrorState.observe(viewLifecycleOwner) {
            email.error = when (it) {
                EmailFieldErrorType.Empty -> required
                EmailFieldErrorType.NotValid -> getString(R.string.registration_email_not_valid)
                // Null means the e-mail passes, which clears the error. The when covers every
                // case, so a new error type must be added here.
                null -> null
            }
        }
        model.confirmPasswordValid.observe(viewLifecycleOwner) {
            confirmPassword.error = if (it) null else getString(R.string.registration_passwords_differ)
        }
        model.firstNameError.observe(viewLifecycleOwner) { firstName.error = it }
        model.lastNameError.observe(viewLifecycleOwner) { lastName.error = it }
        model.emailError.observe(viewLifecycleOwner) { email.error = it }
        model.passwordError.observe(viewLifecycleOwner) { password.error = it }
        model.errorMessage.observe(viewLifecycleOwner) { message.text = it }
        model.registrationEmail.observe(viewLifecycleOwner) {
            // registration_sent takes the address as its format argument.
            view.findViewById<TextView>(R.id.registrationSent).text = getString(R.string.registration_sent, it)
        }
        model.state.observe(viewLifecycleOwner) { state ->
            view.findViewById<View>(R.id.registrationForm).isVisible = state != State.Success && state != State.SuccessResend
            view.findViewById<View>(R.id.registrationDone).isVisible = state == State.Success || state == State.SuccessResend
            // Only a resend overwrites the message with the resent text; a first Success keeps
            // whatever message was last set.
            if (state == State.SuccessResend) message.setText(R.string.registration_resent)
        }
    }

    /**
     * Maps each password rule to its string resource. As an exhaustive when over the enum, adding
     * a rule fails to compile until it gets a text here.
     */
    private fun ruleText(rule: PasswordValidationErrorType): Int = when (rule) {
        PasswordValidationErrorType.LENGTH -> R.string.registration_rule_length
        PasswordValidationErrorType.UPPERCASE -> R.string.registration_rule_uppercase
        PasswordValidationErrorType.LOWERCASE -> R.string.registration_rule_lowercase
        PasswordValidationErrorType.DIGIT -> R.string.registration_rule_digit
    }
}
