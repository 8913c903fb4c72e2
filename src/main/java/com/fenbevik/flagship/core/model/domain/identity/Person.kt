/*
 * A person the app shows or acts for: the signed-in user, a family member or a delegate. Built by
 * the repositories from the identity and family APIs, kept in CoreInMemoryStorage and passed
 * between screens in Bundles (Parcelable).
 */
package com.fenbevik.flagship.core.model.domain.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Person(
    val personId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val relationType: String? = null,
    val phrId: String? = null,
    val delegationId: String? = null,
    val isAdult: Boolean = true,
    val dateOfBirth: String? = null,
    val isSelf: Boolean = false,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    var emailAddress: String? = null,
    val phoneNumber: String? = null,
    val homePhone: String? = null,
    val mobilePhone: String? = null,
    val gender: String? = null,
    val insuranceName: String? = null,
    val ownerId: String? = null,
    val isDisneyPersona: Boolean = false,
    val delegationRelationType: String? = null,
    val identityVerified: Boolean? = null,
    val viewedMychart: Boolean? = null,
    val lexisNexisLocked: Boolean = false,
) : Parcelable {

    /** First and last name joined by a space, leaving out a missing part. */
    val fullname: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
