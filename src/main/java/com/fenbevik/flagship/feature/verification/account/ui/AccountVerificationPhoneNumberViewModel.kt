/*
 * The phone step of account verification: the phone number on record that the code goes to, the
 * choice of a text message or a phone call (next is enabled once one is chosen), and the request
 * for the code on the stored session.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.feature.verification.account.io.AccountVerificationRepository

class AccountVerificationPhoneNumberViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val accountVerificationRepo: AccountVerificationRepository
) : BaseViewModel<AccountVerificationPhoneNumberViewModel.State>(authRepo, appStateRepo) {

    enum class State : BaseState { LOADING, SUCCESS, ERROR }

    enum class CodeBy { SMS, PHONE_NUMBER }

    private val phoneNumberData = MutableLiveData<IdentityPhoneNumber?>()
    val phoneNumber: LiveData<IdentityPhoneNumber?> get() = phoneNumberData

    private val verificationTypeData = MutableLiveData<CodeBy?>()
    val verificationType: LiveData<CodeBy?> get() = verificationTypeData

    private val nextEnabledData = MutableLiveData(false)
    val nextEnabled: LiveData<Boolean> get() = nextEnabledData

    fun initModel(number: IdentityPhoneNumber?) {
        phoneNumberData.value = number
    }

    fun selectTextMessage() = select(CodeBy.SMS)

    fun selectPhoneCall() = select(CodeBy.PHONE_NUMBER)

    private fun select(codeBy: CodeBy) {
        verificationTypeData.value = codeBy
        nextEnabledData.value = true
    }

    /** Asks for the code on the chosen number, by text message (SMS) or by a call. */
    fun onNext() {
        val codeBy = verificationTypeData.value ?: return
        setState(State.LOADING)
        accountVerificationRepo.getAccountVerificationSession()
            .flatMapCompletable { session ->
                accountVerificationRepo.startPhoneNumberVerification(session, phoneNumberData.value, codeBy == CodeBy.SMS)
            }
            .doOnComplete { setState(State.SUCCESS) }
            .doOnError { setState(State.ERROR) }
            .disposedBy(pool)
    }
}
