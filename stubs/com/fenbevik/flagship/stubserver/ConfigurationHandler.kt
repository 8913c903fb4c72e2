/*
 * The configuration host of the stand-in server: answers GET /config/<build path>android.config.json
 * with a configuration built from its own state, naming this server for every service it lists.
 * Switching `available` off makes the host answer 503 (the app then falls back to its stored copy,
 * then the bundled one); trackers lists the analytics entries served.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ConfigurationHandler : StubServer.Handler {
    var available = true
    var environment = "PRD"
    var clientId = "flagship-android"
    val trackers = mutableListOf<Map<String, Any>>(
        mapOf("name" to "amplitude", "enabled" to false, "apiKey" to ""),
        mapOf("name" to "appcenter", "enabled" to false, "apiKey" to "")
    )

    /** How many times the configuration was fetched. */
    var fetches = 0
        private set

    override fun handles(path: String) = path.startsWith("/config/") && path.endsWith("/android.config.json")

    override fun handle(request: RecordedRequest): MockResponse {
        if (request.method != "GET") return MockResponse().setResponseCode(405)
        if (!available) return MockResponse().setResponseCode(503)
        fetches++
        val json = Moshi.Builder().build().adapter(Map::class.java).toJson(configuration())
        return MockResponse().setHeader("Content-Type", "application/json").setBody(json)
    }

    private fun configuration(): Map<String, Any> {
        val url = StubServer.url
        val chat = mapOf("organizationId" to "stub-org", "buttonId" to "stub-button", "deploymentId" to "stub-deployment", "pod" to "localhost")
        return mapOf(
            "environment" to environment,
            "okta" to mapOf(
                "clientId" to clientId,
                "discoveryUri" to "${StubServer.tlsUrl}oauth2/default",
                "redirectUri" to "com.fenbevik.flagship:/callback",
                "endSessionRedirectUri" to "com.fenbevik.flagship:/logout",
                "scopes" to listOf("openid", "profile", "offline_access"),
                "baseUrl" to url.removeSuffix("/")
            ),
            "services" to mapOf("consumer" to mapOf("baseUrl" to "${url}consumer/")),
            "chatBot" to chat,
            "liveAgent" to chat,
            "analytics" to mapOf("trackers" to trackers.toList())
        )
    }
}
