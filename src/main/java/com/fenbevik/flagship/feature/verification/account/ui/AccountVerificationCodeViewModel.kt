/*
 * Runs the screen where the user enters a text-message verification code. Each public action first
 * sets Loading, then runs an Rx chain against the verification and identity repositories and
 * publishes a State for the UI. confirmVerificationCode submits the code for the stored session,
 * validates identity, clears storage and loads the user profile. Any failure in that chain goes to
 * handleError, which picks sign-out, an attempts warning or a generic error. requestNewCode
 * restarts verification for the same session, and both chains are handed to pool through
 * disposedBy.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.app.Application

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.error.ApiNotFoundException
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.coreverification.model.PhoneVerification
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.account.io.AccountVerificationRepository

class AccountVerificationCodeViewModel(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val storageManager: StorageManager,
    private val accountVerificationRepo: AccountVerificationRepository,
    private val identityRepository: IdentityRepository
) : BaseAndroidViewModel<AccountVerificationCodeViewModel.State>(
    application,
    authRepo,
    appStateRepo
) {

    /**
     * Verifies the code and validates identity in identity service API.
     *
     * @param verificationCode Verification code from the text message
     */
    fun confirmVerificationCode(verificationCode: String) {
        // Loading is set before any async work so the UI shows progress while the session is
        // fetched.
        setState(State.Loading)
        // Steps run strictly in sequence: identity validation only runs after the code is
        // accepted. onErrorComplete keeps a failed storage wipe from blocking the profile fetch.
        accountVerificationRepo.getAccountVerificationSession()
            .flatMapCompletable { session ->
                accountVerificationRepo.sendPhoneNumberVerificationCode(
                    session,
                    verificationCode
                )
                    .andThen(accountVerificationRepo.validateIdentityVerification(session))
                    .andThen(storageManager.clearAllStorage().onErrorComplete())
            }
            .andThen(identityRepository.getUserProfile())
            .doOnSuccess { person -> setState(State.Success(person)) }
            .doOnError { handleError(it) }
            .disposedBy(pool)
    }

    /**
     * Handles NotFound as well as default network errors
     *
     * @param e Throwable Exception from network or api
     */
    fun handleError(e: Throwable) {
        // Only ApiNotFoundException is parsed for a PhoneVerification body; if parsing gives null,
        // the elvis branch shows the generic server error.
        if (e is ApiNotFoundException) {
            val phoneVerification = e.parseErrorBody(PhoneVerification::class.java)
            phoneVerification?.run {
                // Sign-out happens only when the counts are equal, e.g. attempt 3 of 3; attempt 1
                // of 3 instead shows NotFound with 1 and 3 formatted into the message.
                if (attemptNumber == maximumAttempts) {
                    // User will be returned to login screen since they've reached the max attempts
                    val errorMsg: String =
                        if (family == true) {
                            appContext.getString(R.string.account_verification_unauthorized_family)
                        } else {
                            appContext.getString(R.string.account_verification_unauthorized)
                        }
                    // signOut gets both the Loading state and the SignOut state, whose description
                    // carries the reason chosen above.
                    signOut(
                        loadingState = State.Loading,
                        errorState = State.SignOut(
                            error = appContext.getString(R.string.sign_out_message),
                            description = errorMsg,
                        )
                    )
                } else {
                    setState(
                        State.NotFound(
                            error = appContext.getString(
                                R.string.identity_verification_failed_attempts,
                                attemptNumber,
                                maximumAttempts
                            ),
                            description = appContext.getString(
                                R.string.identity_verification_failed_attempts_description,
                                maximumAttempts
                            )
                        )
                    )
                }
            } ?: setState(State.Error(appContext.getString(R.string.error_server_unspecified)))
        } else {
            // Any other failure, including network errors, shows the same unspecified server
            // error.
            setState(State.Error(appContext.getString(R.string.error_server_unspecified)))
        }
    }

    /**
     * Start new verification session with the same phone number as the previous attempt. This
     * new session will send a new code.
     */
    fun requestNewCode() {
        setState(State.Loading)
        // The new session reuses the previous session's phone number and isTextMessage flag, so
        // the new code goes through the same channel.
        accountVerificationRepo.getAccountVerificationSession()
            .flatMapCompletable {
                accountVerificationRepo.startPhoneNumberVerification(
                    it,
                    it.selectedPhoneNumber,
                    it.isTextMessage
                )
            }
            .doOnComplete { setState(State.ResendSuccess) }
            .doOnError { setState(State.ResendError) }
            .disposedBy(pool)
    }

    /**
     * These are all the states the screen can observe; being sealed, a when over them can be
     * exhaustive.
     */
    sealed class State : BaseState {

        object Loading : State()
        object ResendSuccess : State()
        object ResendError : State()

        /**
         * error holds the sign-out title and description holds the attempts-exhausted reason.
         */
        data class SignOut(
            val error: String? = null,
            val description: String? = null
        ) : State()

        data class Error(val error: String? = null) : State()

        /**
         * error holds the attempt-count message and description holds the maximum-attempts
         * explanation.
         */
        data class NotFound(
            val error: String? = null,
            val description: String? = null
        ) : State()

        /**
         * Carries the profile fetched after a successful verification.
         */
        data class Success(val person: Person) : State()
    }
}
