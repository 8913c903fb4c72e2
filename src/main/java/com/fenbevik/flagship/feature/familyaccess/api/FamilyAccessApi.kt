/*
 * Back-end API for family access (delegation permissions and relation types, family member
 * registration and verification, family members, viewers and pending delegation requests);
 * rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.feature.familyaccess.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.model.domain.delegation.DelegationPermission
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.feature.familyaccess.api.model.DelegationViewer
import com.fenbevik.flagship.feature.familyaccess.api.model.FamilyMember
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

/**
 * Registration runs as a chain. The IdentityVerification returned by
 * `startFamilyMemberRegistration` is what the phone, code and patient id calls take.
 * `finishFamilyMemberRegistration` then turns it into the added Person. Configurable lets a new
 * configuration be applied to an existing instance.
 */
interface FamilyAccessApi : Configurable {
    fun getDelegationPermissions(): Single<List<DelegationPermission>>

    fun getFamilyRelationTypes(): Single<List<RelationType>>

    /**
     * Every argument may be null. RetrofitFamilyAccessApi sends whatever it receives, plus a fixed
     * relation of "family".
     */
    fun startFamilyMemberRegistration(
        phrId: String?,
        firstName: String?,
        lastName: String?,
        dateOfBirth: Date?,
        patientId: String?,
        sessionId: String?
    ): Single<IdentityVerification>

    /**
     * In RetrofitFamilyAccessApi, `textMessage` true asks for "PHONE" delivery, false for "IVR",
     * and null leaves the type null.
     */
    fun startFamilyPhoneNumberVerification(
        identityVerification: IdentityVerification?,
        number: IdentityPhoneNumber?,
        textMessage: Boolean?
    ): Completable

    /**
     * The code goes to the server within the session of the given verification.
     */
    fun finishFamilyPhoneNumberVerification(identityVerification: IdentityVerification?, code: String?): Completable

    fun validatePatientId(identityVerification: IdentityVerification?, patientId: String?): Completable

    /**
     * Adds the member under `phrId` with the chosen relation and permission. Returns the owner as
     * a Person whose `phrId` and `delegationId` both come from the new viewer id.
     */
    fun finishFamilyMemberRegistration(
        phrId: String?,
        identityVerification: IdentityVerification?,
        relationType: RelationType?,
        delegationPermission: DelegationPermission?,
        patientId: String?
    ): Single<Person>

    /**
     * People the user acts for. `getDelegationRelationship` lists the viewers who act for `phrId`.
     */
    fun getFamilyMembers(phrId: String?): Single<List<FamilyMember>>

    fun getDelegationRelationship(phrId: String?): Single<List<DelegationViewer>>

    /**
     * Uses the person's `phrId` and `delegationId` as the owner and viewer of the delegation
     * removed.
     */
    fun revokeDelegation(person: Person): Completable

    fun getPendingDelegationRequests(phrId: String?): Single<List<DelegationRequest>>

    fun rejectPendingDelegationRequest(phrId: String?, request: DelegationRequest): Completable

    /**
     * `accountIdentificationId` is sent in the body. The request is addressed by its `requestId`.
     */
    fun grantPendingDelegation(phrId: String?, accountIdentificationId: String?, request: DelegationRequest): Completable
}
