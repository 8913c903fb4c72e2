/*
 * Runs an account verification form: five inputs and their error messages live in LiveData, each
 * edit re-runs silent checks to toggle the next button, and submitting runs full validation before
 * calling the verification repository. A successful verification also looks up the zip code's
 * address and saves it as the user's preferred location, and a failure in that step is ignored.
 * Results go out through the sealed State: a deduplicated phone number list on success, or an
 * error state chosen from the failure's type and parsed body. When the server reports that search
 * attempts have reached their maximum, the user is signed out.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.app.Application
import android.location.Address
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.extensions.hasMoreThan151Years
import com.fenbevik.flagship.core.extensions.isValidDateOfBirth
import com.fenbevik.flagship.core.extensions.safeLet
import com.fenbevik.flagship.core.extensions.toBirthDate
import com.fenbevik.flagship.core.extensions.unmaskString
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.errors.ErrorData
import com.fenbevik.flagship.core.model.domain.errors.FieldErrors
import com.fenbevik.flagship.coreapi.error.ApiNotFoundException
import com.fenbevik.flagship.coreapi.error.HttpApiException
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.account.io.AccountVerificationRepository
import io.reactivex.Single

class AccountVerificationViewModel(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val identityRepo: IdentityRepository,
    val locationService: LocationService,
    private val accountVerificationRepo: AccountVerificationRepository
) : BaseAndroidViewModel<AccountVerificationViewModel.State>(application, authRepo, appStateRepo) {
    // values
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    /**
     * These hold the text as typed. unmaskString and toBirthDate are applied only when the request
     * is built, so every length check below measures the raw typed text.
     */
    val dateOfBirth = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val zipCode = MutableLiveData<String>()

    // errors
    val firstNameError = MutableLiveData<String>()
    /**
     * A null value means no error is shown for that field. The validators and handleFieldErrors
     * write these fields.
     */
    val lastNameError = MutableLiveData<String>()
    val dateOfBirthError = MutableLiveData<String>()
    val phoneNumberError = MutableLiveData<String>()
    val zipCodeError = MutableLiveData<String>()

    // button checkers
    val nextEnabled = MutableLiveData(false)

    sealed class State : BaseState {
        object Loading : State()
        object NetworkError : State()
        // handleSuccess never emits Success with an empty list; an empty result becomes
        // NetworkError instead.
        data class Success(val phoneNumbers: List<IdentityPhoneNumber>) : State()
        data class FormError(val description: String?) : State()
        data class VerificationError(val title: String?, val description: String?) : State()
        // This state is never set directly; handleError only passes it to signOut as the error
        // state once the attempt limit is reached.
        data class UnauthorizedError(
            val title: String?,
            val description: String?
        ) : State()
    }

    companion object

    fun verifyAccount() {
        setState(State.Loading)

        // The synchronous validators run as soon as validateAsync is called, and the zip code
        // lookup runs when the chain is subscribed. A successful verification then looks up the
        // same zip code again, this time unmasked.
        validateAsync()
            .flatMap { isValid ->
                return@flatMap if (isValid) {
                    // If safeLet yields null, for example because dateOfBirth is null, the chain
                    // fails with IllegalArgumentException. handleError then turns that into
                    // NetworkError.
                    safeLet(
                        firstName.value,
                        lastName.value,
                        dateOfBirth.value?.toBirthDate(),
                        phoneNumber.value?.unmaskString(),
                        zipCode.value?.unmaskString()
                    ) { firstName, lastName, dateOfBirth, phoneNumber, zipCode ->
                        accountVerificationRepo.getAccountVerificationSession()
                            .flatMap { session ->
                                accountVerificationRepo.verifyAccount(
                                    session,
                                    firstName,
                                    lastName,
                                    dateOfBirth,
                                    phoneNumber,
                                    zipCode
                                )
                            }
                            .flatMap { verificationResponse ->
                                locationService.getAddressFromZipCode("zip $zipCode")
                                    .flatMapCompletable { address ->
                                        identityRepo.setUserPreferredLocation(
                                            city = address.locality,
                                            state = address.adminArea,
                                            latitude = address.latitude,
                                            longitude = address.longitude,
                                            locationId = address.adminArea,
                                            postcode = address.postalCode,
                                        )
                                    }
                                    .toSingleDefault(verificationResponse)
                                    // a failed location update doesn't fail the verification
                                    .onErrorReturn { verificationResponse }
                            }
                    } ?: Single.error(IllegalArgumentException("Something was null (firstName, lastName, dateOfBirth, phoneNumber, zipCode)"))
                } else {
                    // An invalid form takes the same route, ending in NetworkError, while the
                    // field errors already set by the validators stay visible.
                    Single.error(IllegalArgumentException("form is invalid"))
                }
            }.doOnSuccess { identityVerification ->
                handleSuccess(identityVerification)
            }.doOnError {
                // Errors from any step, including the session request, reach handleError.
                // disposedBy(pool) ties the chain to this view model's pool.
                handleError(it)
            }.disposedBy(pool)
    }

    fun handleSuccess(identityVerification: IdentityVerification) {
        // orEmpty treats a null list as empty, and distinct drops repeats, so [A, A, B] becomes
        // [A, B].
        val phoneNumbers = identityVerification.phoneNumbers.orEmpty().distinct()
        if (phoneNumbers.isEmpty()) setState(State.NetworkError)
        else setState(State.Success(phoneNumbers))
    }

    /**
     * Picks the state from the exception type. ApiNotFoundException is tested first so that its
     * body is parsed as IdentityVerification rather than ErrorData.
     */
    fun handleError(error: Throwable) {
        if (error is ApiNotFoundException) {
            // If the body cannot be parsed, the null result falls through to NetworkError below.
            val verificationResponse = error.parseErrorBody(IdentityVerification::class.java) {
                // keep the parsed response, including its family flag, as it is
                it
            }
            if (verificationResponse != null) {
                // Only exact equality triggers sign-out. For example, 3 of 3 attempts signs the
                // user out, while 2 of 3 shows VerificationError.
                if (
                    verificationResponse.initiateSearchAttempts ==
                    verificationResponse.maximumInitiateSearchAttempts
                ) {
                    // Only an explicit true picks the family message; a null or false flag gets
                    // the general message.
                    val state = if (verificationResponse.family == true) {
                        State.UnauthorizedError(
                            title = appContext.getString(R.string.sign_out_message),
                            description = appContext.getString(R.string.identity_verification_unauthorized_family)
                        )
                    } else {
                        State.UnauthorizedError(
                            title = appContext.getString(R.string.sign_out_message),
                            description = appContext.getString(R.string.identity_verification_unauthorized)
                        )
                    }
                    // Both states are handed to signOut instead of being set here.
                    signOut(loadingState = State.Loading, errorState = state)
                } else {
                    // The title is formatted with the used and maximum counts (for example 2 and
                    // 3), and the description only with the maximum.
                    setState(
                        State.VerificationError(
                            title = appContext.getString(
                                R.string.identity_verification_failed_attempts,
                                verificationResponse.initiateSearchAttempts,
                                verificationResponse.maximumInitiateSearchAttempts
                            ),
                            description = appContext.getString(
                                R.string.identity_verification_failed_attempts_description,
                                verificationResponse.maximumInitiateSearchAttempts
                            )
                        )
                    )
                }
            } else {
                setState(State.NetworkError)
            }
        } else if (error is HttpApiException) {
            // Sets FormError from the parsed description and then marks the individual fields. An
            // unparsable body gives NetworkError.
            error.parseErrorBody(ErrorData::class.java)?.let { errorData ->
                setState(State.FormError(errorData.description))
                //handle field errors
                handleFieldErrors(errorData.fieldErrors)
            } ?: setState(State.NetworkError)
        } else {
            // Every other exception lands here, including the IllegalArgumentException raised
            // inside verifyAccount.
            setState(State.NetworkError)
        }
    }

    // validation methods
    fun isFirstNameValid(sendError: Boolean = true): Boolean {
        // With sendError false, as shouldEnableNext passes, only the result is computed. With
        // true, the error is set on failure and cleared on success.
        return if (firstName.value.isNullOrBlank()) {
            if (sendError) firstNameError.value = appContext.getString(R.string.account_verification_first_name_error)
            false
        } else {
            if (sendError) firstNameError.value = null
            true
        }
    }

    fun isLastNameValid(sendError: Boolean = true): Boolean {
        return if (lastName.value.isNullOrBlank()) {
            if (sendError) lastNameError.value = appContext.getString(R.string.account_verification_last_name_error)
            false
        } else {
            if (sendError) lastNameError.value = null
            true
        }
    }

    /**
     * The checks run in order and the first failure decides the message: empty, then wrong length,
     * then isValidDateOfBirth, then age over 151 years.
     */
    fun isDateOfBirthValid(sendError: Boolean = true): Boolean {
        return if (dateOfBirth.value.isNullOrBlank()) {
            if (sendError) dateOfBirthError.value = appContext.getString(R.string.account_verification_date_of_birth_error)
            false
        } else {
            // The text must be exactly 10 characters, so a partly typed date fails here before any
            // date parsing happens.
            if (dateOfBirth.value?.length != 10) {
                if (sendError) dateOfBirthError.value = appContext.getString(R.string.account_verification_date_of_birth_invalid_error)
                false
            } else if (!isValidDateOfBirth(dateOfBirth.value)) {
                // When isValidDateOfBirth fails, the minor-person message is shown.
                if (sendError) dateOfBirthError.value = appContext.getString(R.string.account_verification_minor_person_error)
                false
            } else if (hasMoreThan151Years(dateOfBirth.value?.toBirthDate())) {
                if (sendError) dateOfBirthError.value = appContext.getString(R.string.account_verification_date_of_birth_invalid_error)
                false
            } else {
                if (sendError) dateOfBirthError.value = null
                true
            }
        }
    }

    fun isPhoneNumberValid(sendError: Boolean = true): Boolean {
        var isValid = true
        if (phoneNumber.value.isNullOrBlank()) {
            if (sendError) phoneNumberError.value = appContext.getString(R.string.account_verification_phone_number_error)
            isValid = false
        }
        // The length check's error replaces the empty-value error. For "", both checks fail and
        // false is returned with the invalid message. A 13-character value fails, while 14 or more
        // characters clears the error and returns the earlier result. A null value skips this
        // block and stays false.
        isValid = phoneNumber.value?.let {
            if (it.length < 14) {
                if (sendError) phoneNumberError.value = appContext.getString(R.string.account_verification_phone_number_invalid_error)
                false
            } else {
                if (sendError) phoneNumberError.value = null
                isValid
            }
        } ?: isValid
        return isValid
    }

    fun isZipCodeValid(sendError: Boolean = true): Boolean {
        var isValid = false
        // Accepts five or more characters. Note that the error is cleared on success even when
        // sendError is false.
        if ((zipCode.value?.length ?: 0) >= 5) {
            zipCodeError.value = null
            isValid = true
        }
        if (!isValid && sendError) {
            zipCodeError.value = appContext.getString(R.string.account_verification_zip_code_invalid_error)
        }
        return isValid
    }

    /**
     * A null address shows the zip code error, and any other address clears it.
     */
    fun isAddressValid(address: Address?): Boolean {
        val isValid = address != null
        if (isValid) zipCodeError.value = null
        if (!isValid) {
            zipCodeError.value = appContext.getString(R.string.account_verification_zip_code_invalid_error)
        }
        return isValid
    }

    fun validateAsync(): Single<Boolean> {
        // zip waits for all five results. Because every argument to Single.just is computed before
        // zip is built, each validator sets its error immediately, whatever the lookup does.
        return Single.zip(
            Single.just(isLastNameValid()),
            Single.just(isDateOfBirthValid()),
            Single.just(isPhoneNumberValid()),
            Single.just(isZipCodeValid()),
            // on a grpc connection failure the location counts as invalid without showing an error
            locationService.getAddressFromZipCode("zip ${zipCode.value}")
                .map { address -> isAddressValid(address) }
                // return normal validation with null to signify there is no valid response
                .onErrorReturn { throwable ->
                    if (throwable.message == "grpc failed") {
                        // A failure with exactly this message returns false and leaves
                        // zipCodeError as it was. Any other failure goes through
                        // isAddressValid(null) and shows the zip code error.
                        false
                    } else isAddressValid(null)
                }
        ) { _isLastNameValid, _isDateOfBirthValid, _isPhoneNumberValid, _isZipCodeValid, _isValidLocationRequest ->
            _isLastNameValid and
                    // The non-short-circuit and changes nothing here, because every value has
                    // already been computed.
                    _isDateOfBirthValid and
                    _isPhoneNumberValid and
                    _isZipCodeValid and
                    _isValidLocationRequest
        }
    }

    // view changes
    fun onSignInClicked() {
        endSession()
    }

    fun firstNameValueChange(value: String) {
        // String?.equals returns false when the current value is null, so the first edit always
        // stores the value. Identical values are not stored again, so observers are not notified
        // twice.
        if (!firstName.value.equals(value)) {
            firstName.value = value
        }
        shouldEnableNext()
    }

    fun lastNameValueChanged(value: String) {
        if (!lastName.value.equals(value)) {
            lastName.value = value
        }
        shouldEnableNext()
    }

    fun dateOfBirthValueChanged(value: String) {
        if (!dateOfBirth.value.equals(value)) {
            dateOfBirth.value = value
        }
        shouldEnableNext()
    }

    fun phoneValueChangeListener(value: String) {
        if (!phoneNumber.value.equals(value)) {
            phoneNumber.value = value
        }
        shouldEnableNext()
    }

    fun zipCodeValueChangeListener(value: String) {
        if (!zipCode.value.equals(value)) {
            zipCode.value = value
        }
        shouldEnableNext()
    }

    /**
     * Runs silently, so no errors appear while typing. Only first name, last name, date of birth
     * and phone number decide the button state; the zip code and its address are checked only on
     * submit.
     */
    fun shouldEnableNext() {
        val isFirstNameValid = isFirstNameValid(false)
        val isLastNameValid = isLastNameValid(false)
        val isDateOfBirthValid = isDateOfBirthValid(false)
        val isPhoneNumberValid = isPhoneNumberValid(false)

        val isNextValid = isFirstNameValid and
                isLastNameValid and
                isDateOfBirthValid and
                isPhoneNumberValid

        nextEnabled.value = isNextValid
    }

    /**
     * Maps server field names onto the error LiveData. A null list does nothing, and any other
     * field name is ignored, which leaves that field's error unchanged.
     */
    fun handleFieldErrors(fieldErrors: List<FieldErrors>?) {
        fieldErrors?.forEach { fieldError ->
            when (fieldError.field) {
                "firstName" -> firstNameError.value = fieldError.message
                "lastName" -> lastNameError.value = fieldError.message
                "dateOfBirth" -> dateOfBirthError.value = fieldError.message
                "phoneNumber" -> phoneNumberError.value = fieldError.message
            }
        }
    }
}
