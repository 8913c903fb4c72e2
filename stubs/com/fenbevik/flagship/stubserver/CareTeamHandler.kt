/*
 * The care-team service of the stand-in server (on the consumer service): each account's care
 * team, kept as provider NPIs and answered with the providers' names from the scheduling
 * service's directory.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class CareTeamHandler(private val signIn: SignInHandler, private val scheduling: SchedulingHandler) : StubServer.Handler {
    /** Care-team NPIs by sign-in account id. */
    val careTeams = mutableMapOf("00u-patient" to mutableListOf("1000000001"))

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return MockResponse().setResponseCode(401)
        if (request.requestUrl!!.encodedPath != ROOT + "providers" || request.method != "GET") return MockResponse().setResponseCode(404)
        val team = careTeams[account].orEmpty().mapNotNull { scheduling.providers[it] }
            .map { mapOf("npi" to it["npi"], "fullName" to it["fullName"]) }
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(Moshi.Builder().build().adapter(Any::class.java).toJson(team))
    }

    companion object {
        const val ROOT = "/consumer/careteam/"
    }
}
