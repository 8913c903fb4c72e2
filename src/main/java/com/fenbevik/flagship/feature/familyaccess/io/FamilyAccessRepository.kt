/*
 * The family-access repository that view models and the DI definitions take: the registration
 * session of a family member (verification, phone code, patient id), the family members and
 * viewers of the signed-in user, and the pending delegation requests.
 */
package com.fenbevik.flagship.feature.familyaccess.io

import com.fenbevik.flagship.core.model.domain.delegation.DelegationPermission
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.feature.familyaccess.api.model.FamilyMemberRegistrationSession
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

/**
 * Works on `phrId`-free arguments: the view models pass the registration session rather than its
 * server verification. The PatientId and code view models chain their steps off the Single from
 * `getFamilyVerificationSession`.
 */
interface FamilyAccessRepository {
    /**
     * Builds a session from the relation, permission and patient id chosen at the start. The
     * return type allows null.
     */
    fun initFamilyAccessSession(
        type: RelationType?,
        permission: DelegationPermission?,
        patientId: String?
    ): FamilyMemberRegistrationSession?

    fun getDelegationPermissions(): Single<List<DelegationPermission>>

    fun getMinorAllowedFamilyRelationTypes(): Single<List<RelationType>>

    /**
     * Takes the session in place of a `phrId` and session id, which FamilyAccessApi needs. The
     * session's relation and permission ride along until registration finishes.
     */
    fun startFamilyMemberRegistration(
        familyVerificationSession: FamilyMemberRegistrationSession?,
        firstName: String?,
        lastName: String?,
        dateOfBirth: Date?,
        patientId: String?
    ): Single<IdentityVerification>

    /**
     * Keeps the server's verification with the session, so the later phone, code and patient id
     * steps can use its session id.
     */
    fun storeFamilyAccessVerification(
        session: FamilyMemberRegistrationSession?,
        identityVerification: IdentityVerification
    )

    fun startFamilyPhoneNumberVerification(
        session: FamilyMemberRegistrationSession?,
        number: IdentityPhoneNumber?,
        textMessage: Boolean?
    ): Completable

    /**
     * The code verification view model calls this with the session it just read and the code as
     * typed.
     */
    fun sendFamilyPhoneNumberVerificationCode(session: FamilyMemberRegistrationSession?, code: String?): Completable

    /**
     * Returns the session itself, so FamilyMemberAccessPatientIdViewModel can pass it straight on
     * to `finishFamilyMemberRegistration`.
     */
    fun validatePatientId(familyVerificationSession: FamilyMemberRegistrationSession): Single<FamilyMemberRegistrationSession>

    fun finishFamilyMemberRegistration(session: FamilyMemberRegistrationSession?): Single<Person>

    /**
     * Returns people rather than the API's FamilyMember records. The three flags shape what is
     * loaded and whether a fresh load is forced.
     */
    fun getFamilyMembers(forceSelf: Boolean, withProfile: Boolean, forceUpdate: Boolean): Single<List<Person>>

    /**
     * `forceUpdate` defaults to false, so callers that omit it do not force a reload.
     */
    fun getFamilyMembersForCaching(forceUpdate: Boolean = false): Single<List<Person>>

    fun getViewMembers(): Single<List<Person>>

    fun revokePermission(person: Person): Completable

    fun getPendingDelegationRequests(): Single<List<DelegationRequest>>

    fun rejectPendingDelegationRequest(request: DelegationRequest): Completable

    fun grantPendingDelegation(accountIdentificationId: String?, request: DelegationRequest): Completable

    /**
     * Where the view models begin each step. The verification code view model treats an
     * IllegalStateException from this chain as the absence of a session.
     */
    fun getFamilyVerificationSession(): Single<FamilyMemberRegistrationSession>

    /**
     * FamilyMemberAccessPatientIdViewModel calls this after setting the typed patient id and
     * before validating it.
     */
    fun updateFamilyVerificationSession(session: FamilyMemberRegistrationSession?)

    /**
     * Completable, as FamilyAccessStorage's own clear is.
     */
    fun clearFamilyAccessSession(): Completable
}
