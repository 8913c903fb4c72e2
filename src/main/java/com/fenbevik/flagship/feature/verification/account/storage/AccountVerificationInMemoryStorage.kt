/*
 * Keeps one account-verification session in a private field and nothing else. Both clear events
 * from the storage manager reset it to null. A store call replaces it, and the getter returns the
 * same object.
 */
package com.fenbevik.flagship.feature.verification.account.storage

import com.fenbevik.flagship.core.storage.BaseStorageImpl
import com.fenbevik.flagship.core.storage.StorageListener
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreverification.model.AccountVerificationSession
import com.fenbevik.flagship.coreverification.model.VerificationSteps
import com.fenbevik.flagship.coreverification.model.VerificationType
import io.reactivex.Completable

class AccountVerificationInMemoryStorage(
        storageManager: StorageManager
): BaseStorageImpl(storageManager), AccountVerificationStorage {

    /**
     * Both callbacks wrap the reset in Completable.fromAction, so the field stays set until the
     * storage manager subscribes.
     */
    override val storageListener: StorageListener = object : StorageListener {
        override fun clearUserVolatileStorage(): Completable {
            return Completable.fromAction {
                accountVerificationSession = null
            }
        }

        override fun clearAll(): Completable {
            return Completable.fromAction {
                accountVerificationSession = null
            }
        }
    }

    /**
     * There is a single slot, so storing a new session drops the previous one.
     */
    private var accountVerificationSession: AccountVerificationSession? = null

    /**
     * Registers for clear events and seeds a default MINE session. Because of this, a MINE
     * verification finds its session already present until the first clear.
     */
    init {
        storageManager.addStorageListener(storageListener)
        storeAccountVerification(
            AccountVerificationSession(
                VerificationType.MINE,
                VerificationSteps.IdentityVerification,
                null,
                null,
                false,
                null
            )
        )
    }


    /**
     * Keeps the reference, so callers that mutate the session object afterwards also change what
     * get returns.
     */
    override fun storeAccountVerification(accountVerificationSession: AccountVerificationSession) {
        this.accountVerificationSession = accountVerificationSession
    }

    override fun getAccountVerification(): AccountVerificationSession? {
        return accountVerificationSession
    }
}
