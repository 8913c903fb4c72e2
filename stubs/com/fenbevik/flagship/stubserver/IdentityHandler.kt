/*
 * The identity service of the stand-in server (on the consumer service): the signed-in account's
 * profile (found from the bearer token that the sign-in service issued), other profiles by person
 * id, the preferred location, registration, which opens a sign-in account and its profile, and the
 * terms and conditions, which each account accepts in their current version.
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
            "isSelf" to true, "emailAddress" to "patient@example.com")
    )

    /** The current terms; a new version is to be accepted again. */
    var terms = "Terms and conditions of the stand-in service."
    var termsVersion = 1

    /** The terms version each account has accepted, by sign-in account id. */
    val acceptedTerms = mutableMapOf("00u-patient" to 1)

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix(ROOT)
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }
            ?.let { moshi.adapter(Map::class.java).fromJson(it) }.orEmpty()
        if (path == "registration" && request.method == "POST") return register(body)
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
        val email = body["email"] as? String
        val password = body["password"] as? String
        if (email.isNullOrBlank() || password.isNullOrBlank()) return MockResponse().setResponseCode(400)
        if (email in signIn.accounts) return MockResponse().setResponseCode(409)
        val account = SignInHandler.Account("00u-" + UUID.randomUUID(), password)
        signIn.accounts[email] = account
        profiles[account.id] = mutableMapOf("personId" to "phr-" + UUID.randomUUID(), "firstName" to body["firstName"],
            "lastName" to body["lastName"], "isSelf" to true, "emailAddress" to email)
        return MockResponse().setResponseCode(201)
    }

    private fun json(body: Map<String, Any?>) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Map::class.java).toJson(body))

    companion object {
        const val ROOT = "/consumer/identity/"
    }
}
