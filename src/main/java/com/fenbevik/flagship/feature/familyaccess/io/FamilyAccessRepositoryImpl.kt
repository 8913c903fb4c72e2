/*
 * Implements the family-access repository. It keeps one family-member registration session in
 * FamilyAccessStorage and forwards registration, phone-verification and delegation calls to
 * FamilyAccessApi. It also turns API records into Person lists for the user's family members and
 * for the viewers they have granted access to. Family members are cached in coreInMemoryStorage:
 * requestFamilyMembers refills that cache, and a cache listener registered at construction refills
 * it whenever the private cache is filled. The registration steps each read the stored session's
 * identityVerification, which startFamilyMemberRegistration passes the API response to before
 * saving the session again.
 */
package com.fenbevik.flagship.feature.familyaccess.io

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.delegation.DelegationPermission
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.CacheListener
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.DebugStorage
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.preset.PresetApi
import com.fenbevik.flagship.corefeature.io.BaseRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.feature.familyaccess.api.FamilyAccessApi
import com.fenbevik.flagship.feature.familyaccess.api.model.FamilyMemberRegistrationSession
import com.fenbevik.flagship.feature.familyaccess.storage.FamilyAccessStorage
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

class FamilyAccessRepositoryImpl(
    authRepo: AuthRepository,
    coreInMemoryStorage: CoreInMemoryStorage,
    storageManager: StorageManager,
    private val familyAccessStorage: FamilyAccessStorage,
    private val familyAccessApi: FamilyAccessApi,
    private val presetApi: PresetApi,
    private val identityRepo: IdentityRepository,
    private val debugStorage: DebugStorage
) : BaseRepository(authRepo, coreInMemoryStorage), FamilyAccessRepository {

    /**
     * When the private cache is filled, the user profile is loaded first and then the family
     * members, taken from memory or the network; the list itself is discarded. The public cache
     * gets nothing from this repository.
     */
    private val cacheListener = object : CacheListener {
        override fun fillPrivateCache(): Completable {
            return identityRepo.getUserProfile().flatMapCompletable {
                getFamilyMembersForCaching()
                    .ignoreElement()
            }
        }

        override fun fillPublicCache(): Completable {
            return Completable.complete()
        }
    }

    init {
        // Registered in init, so every instance stays registered with storageManager from
        // construction on.
        storageManager.addCacheListener(cacheListener)
    }

    override fun initFamilyAccessSession(
        type: RelationType?,
        permission: DelegationPermission?,
        patientId: String?
    ): FamilyMemberRegistrationSession? {
        // A session is created only when none is stored. Otherwise the arguments are ignored and
        // the existing session is returned, so a new flow keeps the old type, permission and
        // patient id until clearFamilyAccessSession runs.
        if (familyAccessStorage.familyAccessVerificationSession == null) {
            familyAccessStorage.storeFamilyAccessVerification(
                FamilyMemberRegistrationSession(
                    patientId = patientId,
                    relationType = type,
                    delegationPermission = permission
                )
            )
        }

        return familyAccessStorage.familyAccessVerificationSession
    }

    override fun getDelegationPermissions(): Single<List<DelegationPermission>> {
        return familyAccessApi.getDelegationPermissions()
    }

    override fun getMinorAllowedFamilyRelationTypes(): Single<List<RelationType>> {
        return getFamilyRelationTypes()
    }

    /**
     * minorOnly defaults to true, so getMinorAllowedFamilyRelationTypes filters. Example: the API
     * returns ids A, B, C and the preset allows [A, C], giving A and C. If the preset returns
     * null, all three are kept.
     */
    private fun getFamilyRelationTypes(minorOnly: Boolean = true): Single<List<RelationType>> {
        return familyAccessApi.getFamilyRelationTypes().map {
            // The preset list is read inside map, so it is fetched again on each emission rather
            // than once.
            val minorAllowedRelationships = presetApi.getMinorAllowedRelationships()
            it.mapNotNull {
                if (!minorOnly || minorAllowedRelationships == null || minorAllowedRelationships.contains(
                        it.id
                    )
                ) {
                    it
                } else {
                    null
                }
            }
        }
    }

    override fun startFamilyMemberRegistration(
        familyVerificationSession: FamilyMemberRegistrationSession?,
        firstName: String?,
        lastName: String?,
        dateOfBirth: Date?,
        patientId: String?
    ): Single<IdentityVerification> {
        // Passes the session id of any earlier identity verification on the session, or null when
        // there is no session or no verification yet.
        return familyAccessApi.startFamilyMemberRegistration(
            coreInMemoryStorage.getPhrId(),
            firstName,
            lastName,
            dateOfBirth,
            patientId,
            familyVerificationSession?.identityVerification?.sessionId
        ).map {
            // The session is updated with the response and then persisted. With a null session,
            // the response is still emitted but nothing is stored.
            familyVerificationSession?.updateIdentityVerification(it)
            familyVerificationSession?.let { session ->
                familyAccessStorage.storeFamilyAccessVerification(
                    session
                )
            }
            it
        }
    }

    override fun storeFamilyAccessVerification(
        session: FamilyMemberRegistrationSession?,
        identityVerification: IdentityVerification
    ) {
        // Stores whatever updateIdentityVerification returns. With a null session, null is handed
        // to storage.
        familyAccessStorage.storeFamilyAccessVerification(
            session?.updateIdentityVerification(
                identityVerification
            )
        )
    }

    override fun startFamilyPhoneNumberVerification(
        session: FamilyMemberRegistrationSession?,
        number: IdentityPhoneNumber?,
        textMessage: Boolean?
    ): Completable {
        // The chosen number and text-message flag are written to the session and stored before the
        // API call, so they persist even if the verification request fails.
        session?.selectedPhoneNumber = number
        session?.textMessage = textMessage
        familyAccessStorage.storeFamilyAccessVerification(session)
        return familyAccessApi.startFamilyPhoneNumberVerification(
            session?.identityVerification,
            number,
            textMessage
        )
    }

    override fun sendFamilyPhoneNumberVerificationCode(
        session: FamilyMemberRegistrationSession?,
        code: String?
    ): Completable {
        // Only sends the code; the session is neither changed nor stored here.
        return familyAccessApi.finishFamilyPhoneNumberVerification(
            session?.identityVerification,
            code
        )
    }

    /**
     * When the validation Completable finishes, the same session object is emitted unchanged.
     */
    override fun validatePatientId(familyVerificationSession: FamilyMemberRegistrationSession): Single<FamilyMemberRegistrationSession> {
        return familyAccessApi.validatePatientId(
            familyVerificationSession.identityVerification,
            familyVerificationSession.patientId
        ).toSingle { familyVerificationSession }
    }

    /**
     * Every argument comes from the session, so a null session sends nulls for all of them except
     * the phr id.
     */
    override fun finishFamilyMemberRegistration(session: FamilyMemberRegistrationSession?): Single<Person> {
        return familyAccessApi.finishFamilyMemberRegistration(
            coreInMemoryStorage.getPhrId(),
            session?.identityVerification,
            session?.relationType,
            session?.delegationPermission,
            session?.patientId
        )
    }

    override fun getFamilyMembers(
        forceSelf: Boolean,
        withProfile: Boolean,
        forceUpdate: Boolean
    ): Single<List<Person>> {
        // The user profile is loaded, then the members. Each member is optionally swapped for its
        // full profile through flatMapSingle, which does not keep the order, so the lists are
        // sorted by first name afterwards.
        return identityRepo.getUserProfile().flatMap { userProfile ->
            getFamilyMembersForCaching(forceUpdate)
                .flattenAsObservable { it }
                .flatMapSingle { member ->
                    if (withProfile) {
                        identityRepo.getProfileForId(member.personId)
                    } else {
                        Single.just(member)
                    }
                }.toList().map { profiles ->
                    val allProfiles = mutableListOf<Person>()
                    // The user goes first, marked isSelf. distinctBy keeps the first occurrence,
                    // so if the user also appears among the members, this copy wins and the
                    // duplicate is dropped.
                    if (forceSelf) {
                        allProfiles.add(userProfile.copy(isSelf = true))
                        allProfiles.addAll(profiles.sortedBy { it.firstName })
                    } else {
                        // Without forceSelf, the user's own entry is removed from the members.
                        allProfiles.addAll(
                            profiles.filter { it.personId != userProfile.personId }
                                .sortedBy { it.firstName })
                    }
                    allProfiles.distinctBy { it.personId }
                }
        }
    }

    override fun getFamilyMembersForCaching(forceUpdate: Boolean): Single<List<Person>> {
        return if (forceUpdate) {
            requestFamilyMembers()
        } else {
            // Memory is tried first, and any error from the cached Single falls back to a network
            // request.
            coreInMemoryStorage.familyMembers.onErrorResumeNext {
                requestFamilyMembers()
            }
        }
    }

    private fun requestFamilyMembers(): Single<List<Person>> {
        // Each record maps its owner fields into the Person, and both phrId and delegationId are
        // set to the record's viewerId.
        return familyAccessApi.getFamilyMembers(coreInMemoryStorage.getPhrId()).map {
            it.map { familyMember ->
                val delegationRelation = familyMember.relationType
                // A missing ownerAdult counts as not adult.
                val isAdult = familyMember.ownerAdult ?: false
                Person(
                    personId = familyMember.ownerId,
                    firstName = familyMember.ownerFirstName,
                    lastName = familyMember.ownerLastName,
                    relationType = delegationRelation?.ownerRelation,
                    phrId = familyMember.viewerId,
                    delegationId = familyMember.viewerId,
                    isAdult = isAdult,
                    dateOfBirth = familyMember.ownerDateOfBirth
                )
            }
        }.flatMap {
            // The list is stored in memory before it is emitted; if storing fails, the Single
            // fails.
            coreInMemoryStorage.storeFamilyMembers(it).toSingleDefault(it)
        }
    }

    override fun getViewMembers(): Single<List<Person>> {
        // Builds one Person per viewer from the delegation relationships, removes duplicates by
        // viewer phr id, and sorts them by first name.
        return familyAccessApi.getDelegationRelationship(coreInMemoryStorage.getPhrId()).map {
            it.map { delegationViewers ->
                val delegationRelation = delegationViewers.delegationRelationType
                return@map Person(
                    personId = delegationViewers.viewerPhrId,
                    firstName = delegationViewers.viewerFirstName,
                    lastName = delegationViewers.viewerLastName,
                    relationType = delegationRelation?.ownerRelation,
                    phrId = delegationViewers.ownerPhrId,
                    delegationId = delegationViewers.viewerPhrId
                ).apply {
                    emailAddress = delegationViewers.viewerEmail
                }
            }.distinctBy { familyMember -> familyMember.personId }.sortedBy { it.firstName }
        }
    }

    override fun revokePermission(person: Person): Completable {
        return familyAccessApi.revokeDelegation(person)
    }

    override fun getPendingDelegationRequests(): Single<List<DelegationRequest>> {
        // The comparison with true treats a null flag as false; when it is set, the debug list
        // replaces the API call.
        if (debugStorage.hasPendingDelegations == true) {
            return Single.just(debugStorage.pendingDelegations)
        }
        return familyAccessApi.getPendingDelegationRequests(coreInMemoryStorage.getPhrId())
    }

    override fun rejectPendingDelegationRequest(request: DelegationRequest): Completable {
        return familyAccessApi.rejectPendingDelegationRequest(
            coreInMemoryStorage.getPhrId(),
            request
        )
    }

    override fun grantPendingDelegation(
        accountIdentificationId: String?,
        request: DelegationRequest
    ): Completable {
        // After the grant completes, the family list is refetched from the network and stored in
        // memory, so the new member appears. If the refresh fails, the whole Completable fails.
        return familyAccessApi.grantPendingDelegation(
            coreInMemoryStorage.getPhrId(),
            accountIdentificationId,
            request
        ).andThen(Completable.fromSingle(getFamilyMembersForCaching(true)))
    }

    override fun getFamilyVerificationSession(): Single<FamilyMemberRegistrationSession> {
        // Fails with IllegalStateException when no session is stored.
        return familyAccessStorage.familyAccessVerificationSession?.let {
            Single.just(it)
        } ?: Single.error(IllegalStateException(""))
    }

    override fun updateFamilyVerificationSession(session: FamilyMemberRegistrationSession?) {
        // A null session is ignored, unlike storeFamilyAccessVerification, which passes null on to
        // storage.
        session?.let {
            familyAccessStorage.storeFamilyAccessVerification(
                it
            )
        }
    }

    override fun clearFamilyAccessSession(): Completable {
        return familyAccessStorage.clearFamilyAccessSession()
    }
}
