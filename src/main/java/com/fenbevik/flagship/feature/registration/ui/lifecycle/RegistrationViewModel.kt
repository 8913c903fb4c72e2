/*
 * Backs a registration form where each text field is kept in a private MutableLiveData and exposed
 * as read-only LiveData. Each value-change handler stores its value and then recomputes
 * nextEnabled by running every field check without flagging anything. Password edits are the one
 * exception, because they also run the password check with visible errors. registerUser runs the
 * same checks through validate, where failures are flagged, and sends the four values to the
 * identity repository only if all of them pass. The request's completion or failure then sets the
 * screen state and, for HTTP errors, the general and per-field messages parsed from the response
 * body.
 */
package com.fenbevik.flagship.feature.registration.ui.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.extensions.isEmail
import com.fenbevik.flagship.core.extensions.isValidPassword
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.errors.ErrorData
import com.fenbevik.flagship.core.model.domain.errors.FieldErrors
import com.fenbevik.flagship.coreapi.error.HttpApiException
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.coreui.utils.PasswordValidationErrorType
import com.fenbevik.flagship.coreui.utils.PasswordValidationHelper

class RegistrationViewModel(
    private val identityRepo: IdentityRepository,
    private val presetRepository: PresetRepository,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository
) : BaseViewModel<RegistrationViewModel.State>(
    authRepo = authRepo,
    appStateRepo = appStateRepo
) {
    /**
     * Screen states sent through setState: Loading before the request, Success or SuccessResend on
     * completion depending on the resend flag, and Error on failure. PasswordError is set whenever
     * the password check runs with updateState true and fails.
     */
    sealed class State : BaseState {
        object Loading : State()
        object Success : State()
        object SuccessResend : State()
        object Error : State()
        object PasswordError : State()
    }

    /**
     * Gives the reason the email field is invalid; the LiveData that holds it is null when the
     * email passes.
     */
    sealed class EmailFieldErrorType {
        object Empty : EmailFieldErrorType()
        object NotValid : EmailFieldErrorType()
    }

    /**
     * Starts false from init and becomes true only when shouldEnableNext finds all five fields
     * valid; it is recomputed on every field change.
     */
    private val _nextEnabled = MutableLiveData<Boolean>()
    val nextEnabled: LiveData<Boolean> = _nextEnabled

    private val _firstName = MutableLiveData<String>()
    val firstName: LiveData<String> = _firstName

    private val _lastName = MutableLiveData<String>()
    val lastName: LiveData<String> = _lastName

    private val _email = MutableLiveData<String>()
    val email: LiveData<String> = _email

    private val _password = MutableLiveData<String>()
    val password: LiveData<String> = _password

    private val _confirmPassword = MutableLiveData<String>()
    val confirmPassword: LiveData<String> = _confirmPassword

    /**
     * Cleared at the start of each registerUser call and set only from the description in a parsed
     * HTTP error body.
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /**
     * These message fields are filled only from server field errors, while the matching Valid
     * fields come from the local checks.
     */
    private val _firstNameError = MutableLiveData<String>()
    val firstNameError: LiveData<String> = _firstNameError

    private val _firstNameValid = MutableLiveData<Boolean>()
    val firstNameValid: LiveData<Boolean> = _firstNameValid

    private val _lastNameError = MutableLiveData<String>()
    val lastNameError: LiveData<String> = _lastNameError

    private val _lastNameValid = MutableLiveData<Boolean>()
    val lastNameValid: LiveData<Boolean> = _lastNameValid

    private val _emailError = MutableLiveData<String?>()
    val emailError: LiveData<String?> = _emailError

    private val _emailErrorState = MutableLiveData<EmailFieldErrorType?>()
    val emailErrorState: LiveData<EmailFieldErrorType?> = _emailErrorState

    private val _passwordError = MutableLiveData<String>()
    val passwordError: LiveData<String> = _passwordError

    private val _confirmPasswordError = MutableLiveData<String>()
    val confirmPasswordError: LiveData<String> = _confirmPasswordError

    private val _confirmPasswordValid = MutableLiveData<Boolean>()
    val confirmPasswordValid: LiveData<Boolean> = _confirmPasswordValid

    private val _registrationEmail = MutableLiveData<String?>()
    val registrationEmail: LiveData<String?> = _registrationEmail

    /**
     * Holds the helper's list of failed password rules, or null once the password passes.
     */
    private val _passwordValidationErrors = MutableLiveData<List<PasswordValidationErrorType>?>()
    val passwordValidationErrors: LiveData<List<PasswordValidationErrorType>?> = _passwordValidationErrors

    init {
        _nextEnabled.value = false
    }

    private fun shouldEnableNext() {
        // Same non-short-circuiting and as validate(), but every check is called with updateState
        // false so typing never flags a field.
        _nextEnabled.value = isFirstNameValid(false) and
                isLastNameValid(false) and
                isEmailValid(false) and
                isPasswordValid(false) and
                isConfirmPasswordValid(false)
    }

    /**
     * With updateState false the check only returns a result, which is how shouldEnableNext uses
     * it. isNullOrBlank makes a whitespace-only name such as "  " invalid.
     */
    private fun isFirstNameValid(updateState: Boolean): Boolean {
        return if (_firstName.value.isNullOrBlank()) {
            if (updateState) {
                _firstNameValid.value = false
            }
            false
        } else {
            if (updateState) {
                _firstNameValid.value = true
            }
            true
        }
    }

    /**
     * Writes only when the text differs, which spares observers a repeated value, but always
     * recomputes nextEnabled.
     */
    fun firstNameValueChange(value: String) {
        if (_firstName.value != value) {
            _firstName.value = value
        }
        shouldEnableNext()
    }

    fun lastNameValueChanged(value: String) {
        if (_lastName.value != value) {
            _lastName.value = value
        }
        shouldEnableNext()
    }

    private fun isLastNameValid(updateState: Boolean): Boolean {
        return if (_lastName.value.isNullOrBlank()) {
            if (updateState) {
                _lastNameValid.value = false
            }
            false
        } else {
            if (updateState) {
                _lastNameValid.value = true
            }
            true
        }
    }

    fun emailValueChanged(value: String) {
        if (_email.value != value) {
            _email.value = value
        }
        shouldEnableNext()
    }

    /**
     * Empty is chosen for null or ""; any other failing value, including " ", gets NotValid.
     * validate relies on the default of true so that errors are flagged.
     */
    private fun isEmailValid(updateState: Boolean = true): Boolean {
        return if (!_email.value.isEmail()) {
            if (updateState) {
                _emailErrorState.value =
                    if (_email.value.isNullOrEmpty()) {
                        EmailFieldErrorType.Empty
                    } else {
                        EmailFieldErrorType.NotValid
                    }
            }
            false
        } else {
            if (updateState) {
                _emailErrorState.value = null
            }
            true
        }
    }

    /**
     * Unlike the other handlers, this one runs the password check with visible errors, so rule
     * failures and PasswordError appear while the user types.
     */
    fun passwordValueChanged(value: String) {
        if (_password.value != value) {
            _password.value = value
        }
        isPasswordValid()
        shouldEnableNext()
    }

    /**
     * A failure sets PasswordError as the screen state, which replaces whatever state was current.
     */
    private fun isPasswordValid(updateState: Boolean = true): Boolean {
        return if (!_password.value.isValidPassword()) {
            if (updateState) {
                showPasswordError()
                setState(State.PasswordError)
            }
            false
        } else {
            if (updateState) {
                _passwordValidationErrors.value = null
            }
            true
        }
    }

    /**
     * Called only after isValidPassword fails; the helper's list of broken rules becomes
     * passwordValidationErrors.
     */
    private fun showPasswordError() {
        // Password length must be between 8 and 32 characters
        _passwordValidationErrors.value = PasswordValidationHelper.validatePassword(_password.value, 8, 32)
    }

    fun confirmPasswordValueChanged(value: String) {
        if (_confirmPassword.value != value) {
            _confirmPassword.value = value
        }
        shouldEnableNext()
    }

    /**
     * Uses plain equality of the two values: "abc" against "abc" passes, and two nulls also pass,
     * which leaves an unset password to be caught by the password check.
     */
    private fun isConfirmPasswordValid(updateState: Boolean): Boolean {
        return if (_confirmPassword.value != _password.value) {
            if (updateState) {
                _confirmPasswordValid.value = false
            }
            false
        } else {
            if (updateState) {
                _confirmPasswordValid.value = true
            }
            true
        }
    }

    /**
     * resend only chooses between Success and SuccessResend; the same registration request is sent
     * either way.
     */
    fun registerUser(resend: Boolean) {
        _errorMessage.value = null
        if (validate()) {
            setState(State.Loading)
            val firstName = _firstName.value
            val email = _email.value
            val lastName = _lastName.value
            val password = _password.value
            // validate already rejects null or blank names. This check mainly lets the compiler
            // smart-cast all four values to non-null String for the repository call.
            if (firstName != null && lastName != null && password != null && email != null) {
                identityRepo.startUserRegistration(firstName, lastName, email, password)
                    .doOnComplete {
                        handleRegistrationSuccess(email, resend)
                    }
                    .doOnError { error ->
                        handleRegistrationError(error)
                    }
                    .disposedBy(pool)
            }
        }
    }

    /**
     * State is set before registrationEmail, so state observers are notified before the email is
     * published.
     */
    private fun handleRegistrationSuccess(email: String, resend: Boolean) {
        setState(if (!resend) State.Success else State.SuccessResend)
        _registrationEmail.value = email
    }

    /**
     * Any non-HTTP error, or a body that parses to null, leaves only the Error state. A null
     * description keeps errorMessage at the null that registerUser set.
     */
    private fun handleRegistrationError(error: Throwable) {
        setState(State.Error)
        if (error is HttpApiException) {
            error.parseErrorBody(ErrorData::class.java)?.let { errorData ->
                errorData.description?.let { _errorMessage.value = it }
                handleFieldErrors(errorData.fieldErrors)
            }

        }
    }

    /**
     * Server field names are matched literally, and emailAddress feeds the email message. Unknown
     * names are skipped, and if a name repeats, its last message wins.
     */
    private fun handleFieldErrors(fieldErrors: List<FieldErrors>?) =
        fieldErrors?.forEach { fieldError ->
            when (fieldError.field) {
                "firstName" -> _firstNameError.value = fieldError.message
                "lastName" -> _lastNameError.value = fieldError.message
                "emailAddress" -> _emailError.value = fieldError.message
                "password" -> _passwordError.value = fieldError.message
            }
        }

    /**
     * Clears four server messages first, then runs every check with errors flagged. The
     * non-short-circuiting and lets a failing first name still leave the later fields to show
     * their own errors.
     */
    private fun validate(): Boolean {
        _firstNameError.value = null
        _lastNameError.value = null
        _emailError.value = null
        _confirmPasswordError.value = null

        return isFirstNameValid(true) and
                isLastNameValid(true) and
                isEmailValid() and
                isPasswordValid() and
                isConfirmPasswordValid(true)
    }

    /**
     * Passes the call straight to the preset repository without touching any LiveData.
     */
    fun getSupportText(): String {
        return presetRepository.getSupportText()
    }

    companion object
}
