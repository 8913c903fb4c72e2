/*
 * The step an account verification session is at; a new session starts at the identity search.
 */
package com.fenbevik.flagship.coreverification.model

enum class VerificationSteps {
    IdentityVerification
}
