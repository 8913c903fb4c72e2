/*
 * The family (delegation) service of the stand-in server (on the consumer service): the family
 * members each person may act for, by the person's id; only the signed-in account's own person
 * id is answered.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class DelegationHandler(private val signIn: SignInHandler, private val identity: IdentityHandler) : StubServer.Handler {
    /** Family members (FamilyMember JSON fields) by the person id of the one who acts for them. */
    val families = mutableMapOf<String, MutableList<Map<String, Any?>>>(
        "phr-patient" to mutableListOf(mapOf("ownerId" to "phr-sam", "ownerFirstName" to "Sam", "ownerLastName" to "Doe",
            "ownerAdult" to false, "ownerDateOfBirth" to "2015-04-02", "viewerId" to "phr-patient"))
    )

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return MockResponse().setResponseCode(401)
        val path = request.requestUrl!!.encodedPath.removePrefix(ROOT).split("/")
        val personId = identity.profiles[account]?.get("personId")
        if (path.size != 2 || path[1] != "family" || path[0] != personId || request.method != "GET") {
            return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(Moshi.Builder().build().adapter(Any::class.java).toJson(families[personId].orEmpty()))
    }

    companion object {
        const val ROOT = "/consumer/delegation/"
    }
}
