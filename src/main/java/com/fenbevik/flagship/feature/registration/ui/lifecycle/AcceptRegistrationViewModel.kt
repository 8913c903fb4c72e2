/*
 * View model of AcceptRegistrationFragment, opened from an invitation link: verifies the
 * invitation's code (an invitee who already has credentials is done), else takes the date of
 * birth (no later than maximumAllowedBirthDate, 18 years ago) and a password to accept the
 * invitation. Server errors show their description, or a generic message.
 */
package com.fenbevik.flagship.feature.registration.ui.lifecycle

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.extensions.isValidPassword
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.errors.ErrorData
import com.fenbevik.flagship.coreapi.error.HttpApiException
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.registration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * verifyCredentials keeps the invitation code and asks the repository whether the invitee already
 * has credentials: yes ends in SUCCESS, no in WITHOUT_CREDENTIALS. In the second case the screen
 * collects a birth date through onDateSet and a password. acceptWithoutCredentials checks both,
 * then sends the code, date and password. Each failure path has its own message and status, so an
 * error while verifying and one while accepting are shown apart.
 */
class AcceptRegistrationViewModel(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val identityRepository: IdentityRepository
) : BaseAndroidViewModel<BaseState>(application, authRepo, appStateRepo) {

    enum class State { LOADING, WITHOUT_CREDENTIALS, ERROR, ERROR_WITHOUT_CREDENTIALS, SUCCESS }

    private val _status = MutableLiveData<State?>()
    val status: LiveData<State?> = _status

    private val _dateOfBirth = MutableLiveData<String>()
    val dateOfBirth: LiveData<String> = _dateOfBirth

    private val _dateOfBirthError = MutableLiveData<String?>()
    val dateOfBirthError: LiveData<String?> = _dateOfBirthError

    private val _passwordError = MutableLiveData<String?>()
    val passwordError: LiveData<String?> = _passwordError

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _errorWithoutCredentialsMessage = MutableLiveData<String>()
    val errorWithoutCredentialsMessage: LiveData<String> = _errorWithoutCredentialsMessage

    /**
     * A getter, recomputed from the current time on each read and set MINIMUM_AGE years back; the
     * value is not stored.
     */
    val maximumAllowedBirthDate: Long
        get() = Calendar.getInstance().apply { add(Calendar.YEAR, -MINIMUM_AGE) }.timeInMillis

    private var invitationCode: String? = null
    private var birthDate: Calendar? = null

    fun verifyCredentials(invitationCode: String) {
        // Kept before the call, since acceptWithoutCredentials reads the code only from this
        // field.
        this.invitationCode = invitationCode
        _status.value = State.LOADING
        identityRepository.verifyInvitation(invitationCode)
            .subscribe({ hasCredentials ->
                _status.value = if (hasCredentials) State.SUCCESS else State.WITHOUT_CREDENTIALS
            }, { error ->
                _errorMessage.value = messageOf(error)
                _status.value = State.ERROR
            })
            .disposedBy(pool)
    }

    fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        // clear() zeroes every field first, so the time of day is midnight and nothing from the
        // current time survives. The month is zero-based, so month 0 shows as 01.
        birthDate = Calendar.getInstance().apply { clear(); set(year, month, dayOfMonth) }
        _dateOfBirth.value = format(birthDate!!, "MM/dd/yyyy")
        _dateOfBirthError.value = null
    }

    fun acceptWithoutCredentials(password: String) {
        val date = birthDate
        // Both errors are set before the early return. A missing date and a bad password are
        // therefore reported together, and a valid field has its old error cleared.
        _dateOfBirthError.value = if (date == null) appContext.getString(R.string.accept_registration_date_of_birth_error) else null
        _passwordError.value = if (!password.isValidPassword()) appContext.getString(R.string.registration_password_rules) else null
        val code = invitationCode
        // A null code, meaning verifyCredentials never ran, returns without any message.
        if (date == null || !password.isValidPassword() || code == null) return
        _status.value = State.LOADING
        // The server gets yyyy-MM-dd while the field shows MM/dd/yyyy; both come from the same
        // Calendar.
        identityRepository.acceptInvitation(code, format(date, "yyyy-MM-dd"), password)
            .subscribe({
                _status.value = State.SUCCESS
            }, { error ->
                _errorWithoutCredentialsMessage.value = messageOf(error)
                _status.value = State.ERROR_WITHOUT_CREDENTIALS
            })
            .disposedBy(pool)
    }

    /**
     * Locale.US keeps the digits and separators the same whatever the device language.
     */
    private fun format(date: Calendar, pattern: String) = SimpleDateFormat(pattern, Locale.US).format(date.time)

    /**
     * Uses the description from an HTTP error's body. Any other error, or a body without a
     * description, gives the generic text.
     */
    private fun messageOf(error: Throwable): String =
        (error as? HttpApiException)?.parseErrorBody(ErrorData::class.java)?.description
            ?: appContext.getString(R.string.registration_error_unexpected)

    companion object {
        const val MINIMUM_AGE = 18
    }
}
