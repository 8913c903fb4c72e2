/*
 * Keeps the user profile, an optional selected profile and the family list in plain fields, and
 * clears all three when the StorageManager signals either clear event. Reads return a failing
 * Single while a value is unset. The selected profile falls back to the user profile until one is
 * stored explicitly. Writes take effect only once the returned Completable is subscribed.
 */
package com.fenbevik.flagship.core.storage

import com.fenbevik.flagship.core.model.domain.identity.Person
import io.reactivex.Completable
import io.reactivex.Single

class CoreInMemoryStorageImpl(private val storageManager: StorageManager) : CoreInMemoryStorage {

    /**
     * The same throwable is the error for every empty read, so callers cannot tell which value was
     * missing.
     */
    private val errorThrowable = Throwable()
    private var storedUserProfile: Person? = null
    private var storedSelectedUserProfile: Person? = null
    private var storedFamilyMembers: List<Person>? = null

    override val isIdentityVerified: Boolean?
        get() = storedUserProfile?.identityVerified

    private val selectedProfile: Person?
        get() = storedSelectedUserProfile ?: storedUserProfile

    private val storageListener = object : StorageListener {
        override fun clearUserVolatileStorage() =
            Completable.fromAction {
                clearAllSync()
            }

        override fun clearAll() = Completable.fromAction {
            clearAllSync()
        }
    }

    init {
        storageManager.addStorageListener(storageListener)
    }

    private fun clearAllSync() {
        storedUserProfile = null
        storedSelectedUserProfile = null
        storedFamilyMembers = null
    }

    override fun storeUserProfile(profile: Person): Completable = Completable.fromAction {
        // Keeps the selected profile in step when it is the same person. With none selected, this
        // compares against the current user's own id, so a refreshed own profile is also stored as
        // the selection.
        if (getSelectedProfileId() == profile.personId) {
            storedSelectedUserProfile = profile
        }
        storedUserProfile = profile
    }

    override fun readUserProfile(): Single<Person> = storedUserProfile.readOrError()

    override fun storeSelectedUserProfile(selectedProfile: Person): Completable = Completable.fromAction {
        // Stores the selected profile as given, keeping its own id.
        storedSelectedUserProfile = selectedProfile
    }

    override fun readSelectedUserProfile(): Single<Person> = selectedProfile.readOrError()

    override fun getPhrId(): String? = storedUserProfile?.personId

    override fun getViewedMychart(): Boolean = storedUserProfile?.viewedMychart ?: false

    override fun getSelectedProfileId(): String? = selectedProfile?.personId

    override fun storeFamilyMembers(familyMembers: List<Person>): Completable = Completable.fromAction {
        storedFamilyMembers = familyMembers
    }

    override val familyMembers: Single<List<Person>>
        get() {
            return storedFamilyMembers.readOrError()
        }

    private fun <T : Any> T?.readOrError(): Single<T> = when (this) {
        null -> Single.error(errorThrowable)
        else -> Single.just(this)
    }
}
