/*
 * The phone step of family access: the member's phone number found by the verification, the
 * choice of a text message or a call for the code, and the request that sends it.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

class FamilyMemberAccessPhoneViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val familyAccessRepo: FamilyAccessRepository
) : BaseViewModel<FamilyMemberAccessPhoneViewModel.State>(authRepo, appStateRepo) {

    enum class State : BaseState { LOADING, SUCCESS, ERROR }

    enum class CodeBy { SMS, PHONE_NUMBER }

    val phoneNumber = MutableLiveData<IdentityPhoneNumber?>()
    val verificationType = MutableLiveData<CodeBy?>()
    /** Next waits for the choice of how the code comes. */
    val nextEnabled = MutableLiveData(false)

    fun initModel(number: IdentityPhoneNumber) {
        phoneNumber.value = number
    }

    fun selectTextMessage() = select(CodeBy.SMS)

    fun selectPhoneCall() = select(CodeBy.PHONE_NUMBER)

    private fun select(codeBy: CodeBy) {
        verificationType.value = codeBy
        nextEnabled.value = true
    }

    /** Sends the code to the member's number by the chosen way, within the registration session. */
    fun onNext() {
        setState(State.LOADING)
        familyAccessRepo.getFamilyVerificationSession()
            .flatMapCompletable { session ->
                familyAccessRepo.startFamilyPhoneNumberVerification(
                    session,
                    phoneNumber.value,
                    verificationType.value == CodeBy.SMS
                )
            }
            .doOnComplete { setState(State.SUCCESS) }
            .doOnError { setState(State.ERROR) }
            .disposedBy(pool)
    }
}
