/*
 * The patient id (MRN) step of family access: the id typed is checked within the registration
 * session, then the registration finishes and gives the family member added.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreapi.error.ApiNotFoundException
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.familyaccess.R
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

/**
 * Runs the last registration steps in one chain: read the session, store the typed patient id,
 * validate it, then finish. Success puts the added Person in `familyMember`, and failure sets
 * either a field error or a dialog title and message.
 */
class FamilyMemberAccessPatientIdViewModel(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val familyAccessRepo: FamilyAccessRepository
) : BaseAndroidViewModel<FamilyMemberAccessPatientIdViewModel.State>(application, authRepo, appStateRepo) {

    /**
     * LOADING covers the whole chain. It ends in SUCCESS or ERROR.
     */
    enum class State : BaseState { LOADING, SUCCESS, ERROR }

    val patientId = MutableLiveData<String>()
    /**
     * Text shown under the patient id field. Set only for a not-found response.
     */
    val patientIdError = MutableLiveData<String?>()
    val isSubmitEnabled = MutableLiveData(false)
    val familyMember = MutableLiveData<Person?>()
    /**
     * A dialog title and message pair for any other failure.
     */
    val verificationError = MutableLiveData<Pair<String, String>?>()

    /**
     * The equality guard keeps an echoed value from notifying observers again. A blank entry such
     * as "   " keeps submit disabled.
     */
    fun setPatientId(value: String) {
        if (patientId.value != value) patientId.value = value
        isSubmitEnabled.value = value.isNotBlank()
    }

    /**
     * Each step feeds the next. The patient id is validated within the stored session, and only a
     * valid id reaches `finishFamilyMemberRegistration`.
     */
    fun onSubmit() {
        setState(State.LOADING)
        familyAccessRepo.getFamilyVerificationSession()
            .flatMap { session ->
                session.patientId = patientId.value?.trim()
                // Stored before validation, so the kept session carries the trimmed id; for
                // example " 12345 " becomes "12345" in both the session and the request.
                familyAccessRepo.updateFamilyVerificationSession(session)
                familyAccessRepo.validatePatientId(session)
            }
            .flatMap { familyAccessRepo.finishFamilyMemberRegistration(it) }
            .doOnSuccess {
                setState(State.SUCCESS)
                familyMember.value = it
            }
            .doOnError { handleError(it) }
            .disposedBy(pool)
    }

    /**
     * Every failure sets ERROR. Only the not-found case maps to the field error; every other error
     * gets the generic family access dialog text.
     */
    private fun handleError(error: Throwable) {
        setState(State.ERROR)
        if (error is ApiNotFoundException) {
            // the id does not belong to the member found
            patientIdError.value = appContext.getString(R.string.family_member_access_patient_id_error)
        } else {
            verificationError.value = appContext.getString(R.string.family_member_access_error_title) to
                appContext.getString(R.string.family_member_access_error_message)
        }
    }
}
