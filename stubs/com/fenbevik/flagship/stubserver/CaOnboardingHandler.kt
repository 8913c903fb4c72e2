/*
 * The care-advocate onboarding service of the stand-in server (on the consumer service): keeps
 * each account's preferred contact times and its health app link as posted.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class CaOnboardingHandler(private val signIn: SignInHandler) : StubServer.Handler {
    /** Preferred contact times (MORNING, AFTERNOON, EVENING) by sign-in account id. */
    val contactPreferenceTimes = mutableMapOf<String, List<String>>()

    /** The health app link posted by each account. */
    val healthApps = mutableMapOf<String, Map<*, *>>()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return MockResponse().setResponseCode(401)
        if (request.method != "PUT") return MockResponse().setResponseCode(404)
        val body = Moshi.Builder().build().adapter(Map::class.java).fromJson(request.body.readUtf8())
            ?: return MockResponse().setResponseCode(400)
        when (request.requestUrl!!.encodedPath.removePrefix(ROOT)) {
            "contact-preference-times" -> {
                val times = body["contactPreferenceTimes"] as? List<*> ?: return MockResponse().setResponseCode(400)
                contactPreferenceTimes[account] = times.map { it.toString() }
            }
            "health-app" -> healthApps[account] = body
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setResponseCode(204)
    }

    companion object {
        const val ROOT = "/consumer/caonboarding/"
    }
}
