/*
 * Back-end API for identity (profiles, preferred location, registration, invitations); rebuilt when a new
 * configuration arrives.
 */
package com.fenbevik.flagship.corefeature.io.identity

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.model.legal.TermsAndConditions
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface IdentityApi : Configurable {
    fun getUserProfile(): Single<Person>

    fun getProfile(personId: String?): Single<Person>

    fun setPreferredLocation(location: Map<String, Any?>): Completable

    fun startRegistration(registration: Map<String, String>): Completable

    /** The current terms, or none when the signed-in account has accepted them. */
    fun getTermsAndConditions(): Maybe<TermsAndConditions>

    fun acceptTermsAndConditions(): Completable
    fun verifyInvitation(invitationCode: String): Single<Map<String, Any>>

    fun acceptInvitation(invitationCode: String, acceptance: Map<String, String>): Completable
}
