/*
 * FamilyAccessApi over Retrofit on the consumer service of the current configuration, run by the
 * given executor.
 */
package com.fenbevik.flagship.feature.familyaccess.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.domain.delegation.DelegationPermission
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.feature.familyaccess.api.model.DelegationViewer
import com.fenbevik.flagship.feature.familyaccess.api.model.FamilyMember
import io.reactivex.Completable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Every method builds a Retrofit call on `api` and passes it through `executor.makeRequest`. Each
 * method returns that call's result, and `finishFamilyMemberRegistration` also maps the added
 * member to a Person. The configuration is read at each call.
 */
class RetrofitFamilyAccessApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : FamilyAccessApi {

    /**
     * Paths are relative to the base of the consumer service. Nullable path values are substituted
     * into the URL as given.
     */
    private interface Endpoints {
        @GET("delegation/permissions")
        fun getDelegationPermissions(): Single<List<DelegationPermission>>

        @GET("delegation/relationTypes")
        fun getFamilyRelationTypes(): Single<List<RelationType>>

        /**
         * The body is a flat string map built in `startFamilyMemberRegistration`, including the
         * relation marker "family".
         */
        @POST("identity/verification/verifyIdentity")
        fun verifyIdentity(@Body body: Map<String, String?>): Single<IdentityVerification>

        /**
         * `{sessionId}` is the session of the IdentityVerification returned when registration
         * started.
         */
        @POST("phoneVerification/{sessionId}")
        fun verifyPhoneNumber(@Path("sessionId") sessionId: String?, @Body body: Map<String, String?>): Completable

        /**
         * The typed code travels in the URL path, not in a body.
         */
        @PUT("phoneVerification/{sessionId}/code/{code}")
        fun sendPhoneNumberVerificationCode(@Path("sessionId") sessionId: String?, @Path("code") code: String?): Completable

        @POST("identity/verification/{sessionId}/patientId")
        fun validatePatientId(@Path("sessionId") sessionId: String?, @Body body: Map<String, String?>): Completable

        @POST("delegation/{phrId}/family")
        fun addFamilyMember(@Path("phrId") phrId: String?, @Body body: Map<String, String?>): Single<FamilyMember>

        @GET("delegation/{phrId}/family")
        fun getFamilyMembers(@Path("phrId") phrId: String?): Single<List<FamilyMember>>

        @GET("delegation/{phrId}/viewers")
        fun getViewers(@Path("phrId") phrId: String?): Single<List<DelegationViewer>>

        @DELETE("delegation/{phrId}/viewers/{viewerPhrId}")
        fun revokeViewer(@Path("phrId") phrId: String?, @Path("viewerPhrId") viewerPhrId: String?): Completable

        @GET("delegation/{phrId}/requests")
        fun getPendingRequests(@Path("phrId") phrId: String?): Single<List<DelegationRequest>>

        @DELETE("delegation/{phrId}/requests/{requestId}")
        fun rejectRequest(@Path("phrId") phrId: String?, @Path("requestId") requestId: String?): Completable

        /**
         * Granting is a PUT on the same request path that `rejectRequest` deletes. The body
         * carries the account identification id.
         */
        @PUT("delegation/{phrId}/requests/{requestId}")
        fun grantRequest(
            @Path("phrId") phrId: String?,
            @Path("requestId") requestId: String?,
            @Body body: Map<String, String?>
        ): Completable
    }

    /** Built on the current configuration's consumer service at each call. */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java)

    /**
     * Only swaps the reference. The `api` getter reads it at each call, so the next request goes
     * to the new consumer service, while Singles already built keep the old instance.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * Lists the delegation permissions, passing the call through the executor like every other
     * method.
     */
    override fun getDelegationPermissions(): Single<List<DelegationPermission>> =
        executor.makeRequest(api.getDelegationPermissions())

    override fun getFamilyRelationTypes(): Single<List<RelationType>> = executor.makeRequest(api.getFamilyRelationTypes())

    /**
     * The date is formatted as "yyyy-MM-dd" with `Locale.US`, so the digits stay ASCII on any
     * device locale. For example, 5 March 1990 in the default time zone becomes "1990-03-05", and
     * a null date is sent as null.
     */
    override fun startFamilyMemberRegistration(
        phrId: String?,
        firstName: String?,
        lastName: String?,
        dateOfBirth: Date?,
        patientId: String?,
        sessionId: String?
    ): Single<IdentityVerification> = executor.makeRequest(
        api.verifyIdentity(
            mapOf(
                "phrId" to phrId,
                "firstName" to firstName,
                "lastName" to lastName,
                "dateOfBirth" to dateOfBirth?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) },
                "patientId" to patientId,
                "sessionId" to sessionId,
                "relation" to "family"
            )
        )
    )

    /**
     * The delivery flag maps to the body's type: true gives "PHONE", false gives "IVR", and null
     * stays null. A null verification also gives a null session in the path.
     */
    override fun startFamilyPhoneNumberVerification(
        identityVerification: IdentityVerification?,
        number: IdentityPhoneNumber?,
        textMessage: Boolean?
    ): Completable = executor.makeRequest(
        api.verifyPhoneNumber(
            identityVerification?.sessionId,
            mapOf("phoneNumberId" to number?.phoneNumberId, "type" to textMessage?.let { if (it) "PHONE" else "IVR" })
        )
    )

    /**
     * The session comes from the verification and the code goes into the path. Null for either is
     * substituted as given.
     */
    override fun finishFamilyPhoneNumberVerification(identityVerification: IdentityVerification?, code: String?): Completable =
        executor.makeRequest(api.sendPhoneNumberVerificationCode(identityVerification?.sessionId, code))

    /**
     * The patient id is checked against the session's verification. It is sent as the only body
     * entry.
     */
    override fun validatePatientId(identityVerification: IdentityVerification?, patientId: String?): Completable =
        executor.makeRequest(api.validatePatientId(identityVerification?.sessionId, mapOf("patientId" to patientId)))

    /**
     * The body keys are the session, relation type id, permission id and patient id. Each entry is
     * null when its source is null.
     */
    override fun finishFamilyMemberRegistration(
        phrId: String?,
        identityVerification: IdentityVerification?,
        relationType: RelationType?,
        delegationPermission: DelegationPermission?,
        patientId: String?
    ): Single<Person> = executor.makeRequest(
        api.addFamilyMember(
            phrId,
            mapOf(
                "sessionId" to identityVerification?.sessionId,
                "relationTypeId" to relationType?.id,
                "permissionId" to delegationPermission?.id,
                "patientId" to patientId
            )
        )
    ).map {
        // Maps the added member to a Person. `phrId` and `delegationId` both take `viewerId`, a
        // null `ownerAdult` counts as not adult, and the relation shown is
        // `relationType.ownerRelation`.
        Person(
            personId = it.ownerId,
            firstName = it.ownerFirstName,
            lastName = it.ownerLastName,
            relationType = it.relationType?.ownerRelation,
            phrId = it.viewerId,
            delegationId = it.viewerId,
            isAdult = it.ownerAdult ?: false,
            dateOfBirth = it.ownerDateOfBirth,
            homePhone = it.ownerHomePhone,
            mobilePhone = it.ownerMobilePhone,
            gender = it.ownerGender,
            insuranceName = it.ownerInsuranceName
        )
    }

    /**
     * Returns the FamilyMember list as the server sends it, without mapping.
     */
    override fun getFamilyMembers(phrId: String?): Single<List<FamilyMember>> = executor.makeRequest(api.getFamilyMembers(phrId))

    override fun getDelegationRelationship(phrId: String?): Single<List<DelegationViewer>> =
        executor.makeRequest(api.getViewers(phrId))

    /**
     * Sends `person.phrId` as the owner and `person.delegationId` as the viewer. For a Person
     * built by `finishFamilyMemberRegistration`, both are the same viewer id, e.g. "v1" and "v1".
     */
    override fun revokeDelegation(person: Person): Completable =
        executor.makeRequest(api.revokeViewer(person.phrId, person.delegationId))

    override fun getPendingDelegationRequests(phrId: String?): Single<List<DelegationRequest>> =
        executor.makeRequest(api.getPendingRequests(phrId))

    /**
     * Only the request's `requestId` is sent. The rest of the request object is not used.
     */
    override fun rejectPendingDelegationRequest(phrId: String?, request: DelegationRequest): Completable =
        executor.makeRequest(api.rejectRequest(phrId, request.requestId))

    /**
     * Grants under `phrId` the request with that `requestId`, sending the account identification
     * id in the body.
     */
    override fun grantPendingDelegation(
        phrId: String?,
        accountIdentificationId: String?,
        request: DelegationRequest
    ): Completable = executor.makeRequest(
        api.grantRequest(phrId, request.requestId, mapOf("accountIdentificationId" to accountIdentificationId))
    )
}
