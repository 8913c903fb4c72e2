/*
 * Stand-in for the fitness platform's REST service, which can't be had: one person's fitness
 * store. Its token endpoint gives the portal library's client (checked by id and secret) a
 * refresh token for a sign-in code and access tokens for a refresh token; its dataset endpoint
 * serves the points kept for a data source within the time range asked, to a valid access token.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class FitnessHandler : StubServer.Handler {
    /** The library's client registration (its string resources name the same). */
    val clientId = "portal-library-client"
    val clientSecret = "portal-library-secret"

    /** Points by data source: end time in milliseconds and value. */
    val points = mutableMapOf<String, MutableList<Pair<Long, Double>>>()
    val refreshTokens = mutableSetOf<String>()
    private val accessTokens = mutableSetOf<String>()

    override fun handles(path: String) = path == TOKEN || path.startsWith(DATA_SOURCES)

    @Synchronized
    fun addPoint(dataSource: String, endMillis: Long, value: Double) {
        points.getOrPut(dataSource) { mutableListOf() } += endMillis to value
    }

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        if (path == TOKEN) return token(request)
        if (request.getHeader("Authorization")?.removePrefix("Bearer ") !in accessTokens) return MockResponse().setResponseCode(401)
        // dataSources/{source}/datasets/{startNanos}-{endNanos}
        val parts = path.removePrefix(DATA_SOURCES).split("/datasets/")
        val range = parts.getOrNull(1)?.split("-")?.mapNotNull { it.toLongOrNull() }
        if (range?.size != 2) return MockResponse().setResponseCode(400)
        val source = request.requestUrl!!.pathSegments[5]
        val inRange = points[source].orEmpty().filter { it.first * 1_000_000 in range[0]..range[1] }
        val body = mapOf("dataSourceId" to source, "point" to inRange.map {
            mapOf("endTimeNanos" to (it.first * 1_000_000).toString(), "value" to listOf(mapOf("fpVal" to it.second)))
        })
        return json(body)
    }

    private fun token(request: RecordedRequest): MockResponse {
        val form = request.body.readUtf8().split("&").associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        if (form["client_id"] != clientId || form["client_secret"] != clientSecret) return MockResponse().setResponseCode(401)
        val answer = mutableMapOf<String, Any>()
        when (form["grant_type"]) {
            "authorization_code" -> if (form["code"].isNullOrEmpty()) return MockResponse().setResponseCode(400)
                else answer["refresh_token"] = UUID.randomUUID().toString().also { refreshTokens += it }
            "refresh_token" -> if (form["refresh_token"] !in refreshTokens) return MockResponse().setResponseCode(400)
            else -> return MockResponse().setResponseCode(400)
        }
        answer["access_token"] = UUID.randomUUID().toString().also { accessTokens += it }
        return json(answer)
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(Moshi.Builder().build().adapter(Any::class.java).toJson(body))

    companion object {
        const val TOKEN = "/oauth2/v4/token"
        const val DATA_SOURCES = "/fitness/v1/users/me/dataSources/"
    }
}
