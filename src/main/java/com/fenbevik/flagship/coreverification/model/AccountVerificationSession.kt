/*
 * The account verification in progress: whose record it is for, its step, the identity
 * verification the server returned, the phone number and delivery (text message or call) chosen
 * for the code, and the form data the identity was searched with.
 */
package com.fenbevik.flagship.coreverification.model

import java.util.Date

class AccountVerificationSession(
    val verificationType: VerificationType,
    var verificationStep: VerificationSteps,
    var identityVerification: IdentityVerification?,
    var selectedPhoneNumber: IdentityPhoneNumber?,
    var isTextMessage: Boolean?,
    var verificationData: VerificationData?
) {

    /** The form data of the last identity search. */
    class VerificationData(
        val firstName: String,
        val lastName: String,
        val dateOfBirth: Date,
        val phoneNumber: String,
        val zipCode: String
    )

    fun updateVerificationData(
        firstName: String,
        lastName: String,
        dateOfBirth: Date,
        phoneNumber: String,
        zipCode: String
    ): AccountVerificationSession {
        verificationData = VerificationData(firstName, lastName, dateOfBirth, phoneNumber, zipCode)
        return this
    }

    fun updateIdentityVerification(identityVerification: IdentityVerification): AccountVerificationSession {
        this.identityVerification = identityVerification
        return this
    }
}
