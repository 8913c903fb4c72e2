/*
 * The code step of family access: the code typed, its confirmation within the registration
 * session, and a new code to the same number the same way. A wrong code can be tried again; when
 * the server ends the session over too many wrong codes the screen signs out (unauthorizedError),
 * and without a session the flow cannot go on (sessionError).
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreapi.error.ApiUnauthorizedException
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.familyaccess.R
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

class FamilyMemberAccessVerificationCodeViewModel(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val familyAccessRepo: FamilyAccessRepository
) : BaseAndroidViewModel<FamilyMemberAccessVerificationCodeViewModel.State>(application, authRepo, appStateRepo) {

    enum class State : BaseState { LOADING, SUCCESS, ERROR, SIGN_OUT }

    val verificationCode = MutableLiveData<String>()
    val isNextEnabled = MutableLiveData(false)
    /** True once the code is confirmed: the screen moves on to the patient id. */
    val verificationSent = MutableLiveData(false)

    val sessionError = MutableLiveData<Pair<String, String>?>()
    val verificationError = MutableLiveData<Pair<String, String>?>()
    val unauthorizedError = MutableLiveData<Pair<String, String>?>()

    fun onCodeValueChanged(value: String) {
        if (verificationCode.value != value) verificationCode.value = value
    }

    fun setNextEnabled(enabled: Boolean) {
        isNextEnabled.value = enabled
    }

    fun confirmVerificationCode() {
        setState(State.LOADING)
        familyAccessRepo.getFamilyVerificationSession()
            .flatMapCompletable { familyAccessRepo.sendFamilyPhoneNumberVerificationCode(it, verificationCode.value) }
            .doOnComplete { verificationSent.value = true }
            .doOnError { handleError(it) }
            .disposedBy(pool)
    }

    fun requestNewCode() {
        setState(State.LOADING)
        familyAccessRepo.getFamilyVerificationSession()
            .flatMapCompletable { familyAccessRepo.startFamilyPhoneNumberVerification(it, it.selectedPhoneNumber, it.textMessage) }
            .doOnComplete { setState(State.SUCCESS) }
            .doOnError { handleError(it) }
            .disposedBy(pool)
    }

    private fun handleError(error: Throwable) {
        when (error) {
            // the repository holds no registration session
            is IllegalStateException -> {
                setState(State.ERROR)
                sessionError.value = appContext.getString(R.string.family_member_access_session_error_title) to
                    appContext.getString(R.string.family_member_access_session_error_message)
            }
            is ApiUnauthorizedException -> unauthorizedError.value =
                appContext.getString(R.string.family_member_access_sign_out_title) to
                    appContext.getString(R.string.family_member_access_unauthorized)
            else -> {
                setState(State.ERROR)
                verificationError.value = appContext.getString(R.string.family_member_access_error_title) to
                    appContext.getString(R.string.family_member_access_code_error_message)
            }
        }
    }

    /** The confirmation is taken once: it is dropped with the state. */
    override fun clearState() {
        super.clearState()
        verificationSent.value = false
    }
}
