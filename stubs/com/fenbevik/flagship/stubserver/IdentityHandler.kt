/*
 * The identity service of the stand-in server (on the consumer service): the signed-in account's
 * profile (found from the bearer token that the sign-in service issued), other profiles by person
 * id (a profile is identity-verified once the verification service validates it; the patient's was
 * before), the preferred location, the terms and conditions, which each account accepts in their
 * current version, and registration, which opens a sign-in account and its profile
 * (missing fields and a taken e-mail are answered with the error body the app reads; repeating a
 * registration with the same password sends the activation e-mail again). Invitations (made with
 * invite) are verified by their code: an invitee who has an account is linked at once; one without
 * accepts with the invitation's date of birth and a password, which opens the account.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class IdentityHandler(private val signIn: SignInHandler) : StubServer.Handler {
    /** Profiles (JSON fields) by sign-in account id. */
    val profiles = mutableMapOf<String, MutableMap<String, Any?>>(
        "00u-patient" to mutableMapOf("personId" to "phr-patient", "firstName" to "Pat", "lastName" to "Doe",
            "isSelf" to true, "emailAddress" to "patient@example.com", "identityVerified" to true)
    )

    /** The current terms; a new version is to be accepted again. */
    var terms = "Terms and conditions of the stand-in service."
    var termsVersion = 1

    /** The terms version each account has accepted, by sign-in account id. */
    val acceptedTerms = mutableMapOf("00u-patient" to 1)
    /** The e-mail addresses an activation e-mail was sent to, in order. */
    val activationMails = mutableListOf<String>()

    class Invitation(val email: String, val firstName: String, val lastName: String, val dateOfBirth: String) {
        var accepted = false
    }

    /** Invitations by code. */
    val invitations = mutableMapOf<String, Invitation>()

    /** Invites someone (date of birth as yyyy-MM-dd); answers the invitation code the link carries. */
    fun invite(email: String, firstName: String, lastName: String, dateOfBirth: String): String =
        UUID.randomUUID().toString().also { invitations[it] = Invitation(email, firstName, lastName, dateOfBirth) }

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix(ROOT)
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }
            ?.let { moshi.adapter(Map::class.java).fromJson(it) }.orEmpty()
        if (path == "registration" && request.method == "POST") return register(body)
        if (path.startsWith("invitations/") && request.method == "POST") return invitation(path.split("/"), body)
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return MockResponse().setResponseCode(401)
        val profile = profiles[account] ?: return MockResponse().setResponseCode(404)
        return when {
            path == "profile" && request.method == "GET" -> json(profile)
            path.startsWith("profiles/") && request.method == "GET" ->
                profiles.values.firstOrNull { it["personId"] == path.removePrefix("profiles/") }?.let { json(it) }
                    ?: MockResponse().setResponseCode(404)
            path == "profile/location" && request.method == "PUT" -> {
                profile["city"] = body["city"]
                profile["state"] = body["state"]
                profile["zip"] = body["postcode"]
                MockResponse().setResponseCode(204)
            }
            path == "terms" && request.method == "GET" ->
                if (acceptedTerms[account] == termsVersion) MockResponse().setResponseCode(204)
                else json(mapOf("content" to terms))
            path == "terms/accept" && request.method == "POST" -> {
                acceptedTerms[account] = termsVersion
                MockResponse().setResponseCode(204)
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun register(body: Map<*, *>): MockResponse {
        val missing = listOf("firstName" to "firstName", "lastName" to "lastName", "email" to "emailAddress", "password" to "password")
            .filter { (key, _) -> (body[key] as? String).isNullOrBlank() }
        if (missing.isNotEmpty()) return error(400, "Some fields are missing", missing.map { it.second to "Required" })
        val email = body["email"] as String
        val password = body["password"] as String
        signIn.accounts[email]?.let { existing ->
            if (email !in activationMails || existing.password != password)
                return error(409, "An account already exists for this e-mail", listOf("emailAddress" to "Already registered"))
            activationMails += email
            return MockResponse().setResponseCode(201)
        }
        openAccount(email, password, body["firstName"], body["lastName"])
        activationMails += email
        return MockResponse().setResponseCode(201)
    }

    private fun openAccount(email: String, password: String, firstName: Any?, lastName: Any?) {
        val account = SignInHandler.Account("00u-" + UUID.randomUUID(), password)
        signIn.accounts[email] = account
        profiles[account.id] = mutableMapOf("personId" to "phr-" + UUID.randomUUID(), "firstName" to firstName,
            "lastName" to lastName, "isSelf" to true, "emailAddress" to email, "identityVerified" to false)
    }

    /** POST invitations/{code}/verify and invitations/{code}/accept. */
    private fun invitation(segments: List<String>, body: Map<*, *>): MockResponse {
        val invitation = invitations[segments.getOrNull(1)]?.takeIf { !it.accepted }
            ?: return error(404, "This invitation is not valid any more")
        return when (segments.getOrNull(2)) {
            "verify" -> {
                val hasCredentials = invitation.email in signIn.accounts
                invitation.accepted = hasCredentials
                json(mapOf("hasCredentials" to hasCredentials))
            }
            "accept" -> {
                val password = body["password"] as? String
                when {
                    invitation.email in signIn.accounts -> error(409, "An account already exists for this invitation")
                    body["dateOfBirth"] != invitation.dateOfBirth ->
                        error(400, "The date of birth does not match the invitation", listOf("dateOfBirth" to "Does not match"))
                    password.isNullOrBlank() -> error(400, "Choose a password", listOf("password" to "Required"))
                    else -> {
                        openAccount(invitation.email, password, invitation.firstName, invitation.lastName)
                        invitation.accepted = true
                        MockResponse().setResponseCode(201)
                    }
                }
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** An error answer with the body the app parses (ErrorData: description, fieldErrors). */
    private fun error(code: Int, description: String, fields: List<Pair<String, String>> = emptyList()) =
        json(mapOf("description" to description, "fieldErrors" to fields.map { mapOf("field" to it.first, "message" to it.second) }))
            .setResponseCode(code)

    private fun json(body: Map<String, Any?>): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Map::class.java).toJson(body))

    companion object {
        const val ROOT = "/consumer/identity/"
    }
}
