/*
 * Runs the account-verification flow by pairing API calls with the single session that
 * AccountVerificationStorage holds. verifyAccount writes the returned IdentityVerification and the
 * entered details back to storage, and only after the call succeeds. startPhoneNumberVerification
 * stores the chosen number and channel first and then calls the API. Validation and code
 * submission send the session's identityVerification and write nothing back. In this file only
 * verifyAccount sets that identityVerification, so those later calls depend on it having
 * succeeded.
 */
package com.fenbevik.flagship.feature.verification.account.io

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.corefeature.io.BaseRepository
import com.fenbevik.flagship.coreverification.model.AccountVerificationSession
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.coreverification.model.VerificationSteps
import com.fenbevik.flagship.coreverification.model.VerificationType
import com.fenbevik.flagship.feature.verification.account.api.AccountVerificationApi
import com.fenbevik.flagship.feature.verification.account.storage.AccountVerificationStorage
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

class AccountVerificationRepositoryImpl(
        authRepo: AuthRepository,
        coreInMemoryStorage: CoreInMemoryStorage,
        val accountVerificationApi: AccountVerificationApi,
        val accountVerificationStorage: AccountVerificationStorage
) : BaseRepository(authRepo, coreInMemoryStorage), AccountVerificationRepository {


    override fun initAccountVerificationSession(type: VerificationType): AccountVerificationSession? {
        // Creates a session when none is stored or the stored one is of another type (the storage
        // seeds a MINE session). An existing session of this type is returned unchanged.
        if(type != accountVerificationStorage.getAccountVerification()?.verificationType) {
            accountVerificationStorage.storeAccountVerification(
                AccountVerificationSession(
                    type,
                    VerificationSteps.IdentityVerification,
                    null,
                    null,
                    false,
                    null
                )
            )
        }
        // Reads the session back from storage instead of returning the new object, and the result
        // is nullable because the storage getter is.
        return accountVerificationStorage.getAccountVerification()
    }

    override fun getAccountVerificationSession(): Single<AccountVerificationSession> {
        // The session is read when this method is called, not when the Single is subscribed. A
        // null session is emitted as an error.
        val session = accountVerificationStorage.getAccountVerification()
        return if (session != null) Single.just(session)
        else Single.error(IllegalStateException("No account verification session stored"))
    }

    /**
     * zipCode is only saved on the session and is never sent to the API.
     */
    override fun verifyAccount(
        accountVerificationSession: AccountVerificationSession,
        firstName: String,
        lastName: String,
        dateOfBirth: Date,
        phoneNumber: String,
        zipCode: String
    ): Single<IdentityVerification> {

        // phrId comes from the shared in-memory storage, and the session id comes from the stored
        // session rather than the one passed in, so the two can differ.
        return accountVerificationApi.verifyAccount(
                coreInMemoryStorage.getPhrId(),
                firstName,
                lastName,
                dateOfBirth,
                phoneNumber,
                accountVerificationStorage.getAccountVerification()?.identityVerification?.sessionId)
                .map {
                    // The update happens inside map, so it runs only on success; if the call
                    // fails, the stored session stays unchanged.
                    accountVerificationSession.updateVerificationData(
                        firstName,
                        lastName,
                        dateOfBirth,
                        phoneNumber,
                        zipCode
                    ).updateIdentityVerification(it)
                    accountVerificationStorage.storeAccountVerification(accountVerificationSession)
                    // Passes the API result on unchanged to subscribers.
                    it
                }
    }

    override fun validateIdentityVerification(accountVerificationSession: AccountVerificationSession): Completable {
        return accountVerificationApi.validateIdentityVerification(accountVerificationSession.identityVerification)
    }

    override fun startPhoneNumberVerification(
        accountVerificationSession: AccountVerificationSession,
        number: IdentityPhoneNumber?,
        isTextMessage: Boolean?
    ): Completable {
        // The selection is stored when this method is called, not on subscribe, so it stays stored
        // even if the request later fails.
        accountVerificationSession.selectedPhoneNumber = number
        accountVerificationSession.isTextMessage = isTextMessage
        accountVerificationStorage.storeAccountVerification(accountVerificationSession)
        return accountVerificationApi.startPhoneNumberVerification(accountVerificationSession.identityVerification, number, isTextMessage)
    }

    override fun sendPhoneNumberVerificationCode(
        accountVerificationSession: AccountVerificationSession,
        verificationCode: String?
    ): Completable {
        // Sends the code under the session's identity session id, and a null identityVerification
        // makes that path value null.
        return accountVerificationApi.finishPhoneNumberVerification(accountVerificationSession.identityVerification, verificationCode)
    }
}
