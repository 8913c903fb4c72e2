/*
 * Contract for holding the user's profile, a selected profile and family members in memory, with
 * Rx wrappers for writes and reads. Plain getters expose the derived ids and flags.
 */
package com.fenbevik.flagship.core.storage

import com.fenbevik.flagship.core.model.domain.identity.Person
import io.reactivex.Completable
import io.reactivex.Single

interface CoreInMemoryStorage {

    fun storeUserProfile(profile: Person): Completable

    fun readUserProfile(): Single<Person>

    fun storeSelectedUserProfile(selectedProfile: Person): Completable

    fun readSelectedUserProfile(): Single<Person>

    fun getPhrId(): String?

    fun getViewedMychart(): Boolean

    fun getSelectedProfileId(): String?

    val isIdentityVerified: Boolean?
    
    fun storeFamilyMembers(familyMembers: List<Person>): Completable

    val familyMembers: Single<List<Person>>
}
