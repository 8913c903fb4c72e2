/*
 * IdentityRepository over the identity API. The fetched user profile is kept in
 * CoreInMemoryStorage for the screens that read it from there.
 */
package com.fenbevik.flagship.corefeature.io.identity

import com.fenbevik.flagship.core.model.domain.identity.PatientPersonaType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.model.legal.TermsAndConditions
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.reactivestreams.Publisher

class IdentityRepositoryImpl(
    private val identityApi: IdentityApi,
    private val inMemoryStorage: CoreInMemoryStorage
) : IdentityRepository {

    /**
     * The profile is emitted only after storeUserProfile completes, so CoreInMemoryStorage already
     * holds it when subscribers receive it. If storing fails, the whole Single fails even though
     * the fetch succeeded.
     */
    override fun getUserProfile(): Single<Person> =
        identityApi.getUserProfile().flatMap { inMemoryStorage.storeUserProfile(it).toSingleDefault(it) }

    /**
     * Nothing is cached, and a null personId is passed straight to the API.
     */
    override fun getProfileForId(personId: String?): Single<Person> = identityApi.getProfile(personId)

    /**
     * Sends one body map with these six keys; the coordinates are boxed as Double values.
     */
    override fun setUserPreferredLocation(
        city: String?,
        state: String?,
        latitude: Double,
        longitude: Double,
        locationId: String?,
        postcode: String?
    ): Completable = identityApi.setPreferredLocation(
        mapOf(
            "city" to city, "state" to state, "latitude" to latitude, "longitude" to longitude,
            "locationId" to locationId, "postcode" to postcode
        )
    )

    /**
     * All four values go in the request body as given, including the password.
     */
    override fun startUserRegistration(firstName: String, lastName: String, email: String, password: String): Completable =
        identityApi.startRegistration(
            mapOf("firstName" to firstName, "lastName" to lastName, "email" to email, "password" to password)
        )

    override fun getTermsAndConditions(): Maybe<TermsAndConditions> = identityApi.getTermsAndConditions()

    override fun acceptTermsAndConditions(): Completable = identityApi.acceptTermsAndConditions()

    /**
     * Only a Boolean true under hasCredentials counts. A missing key, a null or the string "true"
     * all give false.
     */
    override fun verifyInvitation(invitationCode: String): Single<Boolean> =
        identityApi.verifyInvitation(invitationCode).map { it["hasCredentials"] == true }

    /**
     * The invitation code goes in the path; the date of birth and password go in the body.
     */
    override fun acceptInvitation(invitationCode: String, dateOfBirth: String, password: String): Completable =
        identityApi.acceptInvitation(invitationCode, mapOf("dateOfBirth" to dateOfBirth, "password" to password))

    /** The persona of the stored user profile; without one the user is a guest. */
    override fun getPatientPersonaType(): Publisher<PatientPersonaType> =
        inMemoryStorage.readUserProfile()
            .map { if (it.isDisneyPersona) PatientPersonaType.DISNEY else PatientPersonaType.PATIENT }
            .onErrorReturnItem(PatientPersonaType.GUEST)
            .toFlowable()
}
