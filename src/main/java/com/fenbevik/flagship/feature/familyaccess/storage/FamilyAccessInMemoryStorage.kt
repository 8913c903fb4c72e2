/*
 * Keeps at most one family member registration session in memory for as long as this object lives.
 * Storing and reading the session happen at once. Each Completable-returning clear sets the field
 * to null only when it is subscribed. The storage listener is registered with the storage manager
 * at construction, so manager-driven clears of user volatile data or of all data also drop the
 * session.
 */
package com.fenbevik.flagship.feature.familyaccess.storage

import com.fenbevik.flagship.core.storage.BaseStorageImpl
import com.fenbevik.flagship.core.storage.StorageListener
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.feature.familyaccess.api.model.FamilyMemberRegistrationSession

import io.reactivex.Completable

class FamilyAccessInMemoryStorage(storageManager: StorageManager) : BaseStorageImpl(storageManager),
        FamilyAccessStorage {

    private var familyMemberRegistrationSession: FamilyMemberRegistrationSession? = null

    override val storageListener: StorageListener = object : StorageListener {
        override fun clearUserVolatileStorage(): Completable {
            return Completable.fromAction {
                familyMemberRegistrationSession = null
            }
        }

        override fun clearAll(): Completable {
            return Completable.fromAction {
                familyMemberRegistrationSession = null
            }
        }
    }

    /**
     * This runs after storageListener is assigned, because initializers run in declaration order.
     * Moving this block above that property would register null.
     */
    init {
        storageManager.addStorageListener(storageListener)
    }

    /**
     * Passing null clears the session right away, unlike clearFamilyAccessSession, which waits for
     * a subscriber.
     */
    override fun storeFamilyAccessVerification(familyMemberRegistrationSession: FamilyMemberRegistrationSession?) {
        this.familyMemberRegistrationSession = familyMemberRegistrationSession
    }

    override fun getFamilyAccessVerificationSession(): FamilyMemberRegistrationSession? {
        return familyMemberRegistrationSession
    }

    override fun clearFamilyAccessSession(): Completable {
        return Completable.fromAction {
            familyMemberRegistrationSession = null
        }
    }
}
