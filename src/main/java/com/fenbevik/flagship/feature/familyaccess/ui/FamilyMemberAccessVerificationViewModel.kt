/*
 * The family member verification form (shared with the host activity): the relationship picker
 * fed with the minor-allowed relation types, the member's names, date of birth and phone with their
 * checks, and the search for the member. A member found leads to the phone step (one phone) or to
 * the choice of a phone (several); a failed search tells how many searches are left, and the last
 * one allowed ends the session (unauthorizedError, the screen signs out).
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.coreapi.error.ApiNotFoundException
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.feature.familyaccess.R
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FamilyMemberAccessVerificationViewModel(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val familyAccessRepo: FamilyAccessRepository
) : BaseAndroidViewModel<FamilyMemberAccessVerificationViewModel.State>(application, authRepo, appStateRepo) {

    enum class State : BaseState {
        LOADING_RELATIONSHIPS, RELATIONSHIPS_LOADED, VERIFYING_FAMILY_MEMBER, MEMBER_VERIFIED, ERROR, SIGN_OUT
    }

    // values
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val dateOfBirth = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val relationTypeSelected = MutableLiveData<RelationType?>()

    // errors
    val firstNameError = MutableLiveData<String?>()
    val lastNameError = MutableLiveData<String?>()
    val dateOfBirthError = MutableLiveData<String?>()
    val phoneNumberError = MutableLiveData<String?>()
    val parentError = MutableLiveData<String?>()

    val isNextEnabled = MutableLiveData(false)

    private var relationTypes: List<RelationType> = emptyList()
    /** What the relationship picker shows, one entry per relation type, in order. */
    val relationTypesDescriptions = MutableLiveData<List<String>>()

    val verificationError = MutableLiveData<Pair<String, String>?>()
    val unauthorizedError = MutableLiveData<Pair<String, String>?>()

    // results: one phone, or the list to choose from
    val selectedPhoneNumber = MutableLiveData<IdentityPhoneNumber?>()
    val phoneNumbers = MutableLiveData<List<IdentityPhoneNumber>?>()

    fun getData() {
        setState(State.LOADING_RELATIONSHIPS)
        familyAccessRepo.getMinorAllowedFamilyRelationTypes()
            .doOnSuccess { types ->
                relationTypes = types
                relationTypesDescriptions.value = types.map { it.ownerRelation.orEmpty() }
                setState(State.RELATIONSHIPS_LOADED)
            }
            .doOnError { showError() }
            .disposedBy(pool)
    }

    fun verifyFamilyMember() {
        // every check runs, so all field errors show at once
        val checks = listOf(isRelationValid(), isFirstNameValid(), isLastNameValid(), isDateOfBirthValid(), isPhoneNumberValid())
        if (checks.contains(false)) return
        setState(State.VERIFYING_FAMILY_MEMBER)
        // an earlier session of this flow is reused, so the server counts the same search
        val session = familyAccessRepo.initFamilyAccessSession(relationTypeSelected.value, null, null)
        familyAccessRepo.startFamilyMemberRegistration(
            session,
            firstName.value?.trim(),
            lastName.value?.trim(),
            dateOfBirth.value?.toBirthDate(),
            null
        ).doOnSuccess { handleSuccess(it) }
            .doOnError { handleError(it) }
            .disposedBy(pool)
    }

    private fun handleSuccess(identityVerification: IdentityVerification) {
        val numbers = identityVerification.phoneNumbers.orEmpty()
        when {
            numbers.isEmpty() -> showError()
            numbers.size == 1 -> {
                setState(State.MEMBER_VERIFIED)
                selectedPhoneNumber.value = numbers.first()
            }
            else -> {
                setState(State.MEMBER_VERIFIED)
                phoneNumbers.value = ArrayList(numbers)
            }
        }
    }

    private fun handleError(error: Throwable) {
        // a failed search answers not found with the search counts
        val counts = (error as? ApiNotFoundException)?.parseErrorBody(IdentityVerification::class.java)
        val attempts = counts?.initiateSearchAttempts
        val maximum = counts?.maximumInitiateSearchAttempts
        if (attempts == null || maximum == null) {
            showError()
        } else if (attempts == maximum) {
            unauthorizedError.value = appContext.getString(R.string.family_member_access_sign_out_title) to
                appContext.getString(R.string.family_member_access_unauthorized)
        } else {
            setState(State.ERROR)
            verificationError.value = appContext.getString(R.string.family_member_access_attempts_title, attempts, maximum) to
                appContext.getString(R.string.family_member_access_attempts_message, maximum)
        }
    }

    private fun showError() {
        setState(State.ERROR)
        verificationError.value = appContext.getString(R.string.family_member_access_error_title) to
            appContext.getString(R.string.family_member_access_error_message)
    }

    // validation methods
    private fun check(valid: Boolean, error: MutableLiveData<String?>, message: Int, sendError: Boolean): Boolean {
        if (sendError) error.value = if (valid) null else appContext.getString(message)
        return valid
    }

    private fun isRelationValid(sendError: Boolean = true) =
        check(relationTypeSelected.value != null, parentError, R.string.family_member_access_relationship_error, sendError)

    fun isFirstNameValid(sendError: Boolean = true) =
        check(!firstName.value.isNullOrBlank(), firstNameError, R.string.family_member_access_first_name_error, sendError)

    fun isLastNameValid(sendError: Boolean = true) =
        check(!lastName.value.isNullOrBlank(), lastNameError, R.string.family_member_access_last_name_error, sendError)

    /** A date as MM/dd/yyyy, not in the future. */
    fun isDateOfBirthValid(sendError: Boolean = true): Boolean {
        val date = dateOfBirth.value?.toBirthDate()
        return check(date != null && !date.after(Date()), dateOfBirthError, R.string.family_member_access_date_of_birth_error, sendError)
    }

    /** Ten digits, whatever else is typed between them. */
    fun isPhoneNumberValid(sendError: Boolean = true) =
        check(phoneNumber.value.orEmpty().count { it.isDigit() } == 10, phoneNumberError, R.string.family_member_access_phone_number_error, sendError)

    private fun String.toBirthDate(): Date? = try {
        if (length == 10) SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }.parse(this) else null
    } catch (e: ParseException) {
        null
    }

    // view changes
    fun firstNameValueChange(value: String) {
        if (firstName.value != value) firstName.value = value
        shouldEnableNext()
    }

    fun lastNameValueChanged(value: String) {
        if (lastName.value != value) lastName.value = value
        shouldEnableNext()
    }

    fun dateOfBirthValueChanged(value: String) {
        if (dateOfBirth.value != value) dateOfBirth.value = value
        shouldEnableNext()
    }

    fun phoneValueChangeListener(value: String) {
        if (phoneNumber.value != value) phoneNumber.value = value
        shouldEnableNext()
    }

    fun onRelationSelected(index: Int) {
        relationTypeSelected.value = relationTypes.getOrNull(index)
        isRelationValid()
        shouldEnableNext()
    }

    /** The checks run silently while typing; their errors show on leaving a field or on next. */
    private fun shouldEnableNext() {
        isNextEnabled.value = isRelationValid(false) && isFirstNameValid(false) && isLastNameValid(false) &&
            isDateOfBirthValid(false) && isPhoneNumberValid(false)
    }

    /** The phone result is taken once: it is dropped with the state. */
    override fun clearState() {
        super.clearState()
        selectedPhoneNumber.value = null
        phoneNumbers.value = null
    }
}
