/*
 * The signed-in user's identity: the profile and those of family members, the preferred
 * location, registration, the terms and conditions, invitations (verified by their code; accepted with a date of birth and a
 * password when the invitee has no account yet), and the patient persona.
 */
package com.fenbevik.flagship.corefeature.io.identity

import com.fenbevik.flagship.core.model.domain.identity.PatientPersonaType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.model.legal.TermsAndConditions
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.reactivestreams.Publisher

interface IdentityRepository {
    fun getUserProfile(): Single<Person>

    fun getProfileForId(personId: String?): Single<Person>

    fun setUserPreferredLocation(
        city: String?,
        state: String?,
        latitude: Double,
        longitude: Double,
        locationId: String?,
        postcode: String?
    ): Completable

    fun startUserRegistration(firstName: String, lastName: String, email: String, password: String): Completable

    fun getTermsAndConditions(): Maybe<TermsAndConditions>

    fun acceptTermsAndConditions(): Completable
    /** True when the invitee already has credentials (the invitation is then accepted). */
    fun verifyInvitation(invitationCode: String): Single<Boolean>

    fun acceptInvitation(invitationCode: String, dateOfBirth: String, password: String): Completable

    fun getPatientPersonaType(): Publisher<PatientPersonaType>
}
