/*
 * The sign-in service of the stand-in server, answering what the served Okta SDKs call: the authn
 * API (POST /api/v1/authn: checks username and password, counts failures and locks the account
 * after lockAfter of them, answers a one-time session token) and the OIDC authorization server
 * under /oauth2/default on the server's TLS listener (discovery, authorize with the session token and PKCE, the token endpoint
 * for the code and refresh grants, revoke). Id tokens are RS256-signed with the server's own key.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers codes, refresh grants and access tokens from in-memory maps; access tokens stay valid
 * until revoked although expires_in says 3600, unlike Okta, where they expire.
 */
class SignInHandler : StubServer.Handler {
    class Account(val id: String, var password: String) {
        var failures = 0
        var locked = false
    }

    val accounts = mutableMapOf("patient@example.com" to Account("00u-patient", "Passw0rd!"))
    var lockAfter = 10

    private val moshi = Moshi.Builder().build()
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val sessionTokens = mutableMapOf<String, Account>()
    class Grant(val account: Account, val clientId: String, val nonce: String?, val challenge: String?)
    private val codes = mutableMapOf<String, Grant>()
    val refreshTokens = mutableMapOf<String, Grant>()
    val accessTokens = mutableMapOf<String, String>()
    val revoked = mutableListOf<String>()

    override fun handles(path: String) = path == AUTHN || path.startsWith(AS)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        return when {
            path == AUTHN && request.method == "POST" -> authn(request)
            // Discovery names userinfo, keys, introspect, clients and logout endpoints that this
            // handler answers with 404, unlike Okta, which serves them, so the id token's signing
            // key can't be fetched here.
            path.endsWith("/.well-known/openid-configuration") || path.endsWith("/.well-known/oauth-authorization-server") -> json(discovery())
            path == "$AS/v1/authorize" -> authorize(request)
            path == "$AS/v1/token" && request.method == "POST" -> token(form(request.body.readUtf8()))
            path == "$AS/v1/revoke" && request.method == "POST" -> {
                (request.requestUrl!!.queryParameter("token") ?: form(request.body.readUtf8())["token"])?.let { revoked += it; accessTokens.remove(it); refreshTokens.remove(it) }
                MockResponse()
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun authn(request: RecordedRequest): MockResponse {
        val body = moshi.adapter(Map::class.java).fromJson(request.body.readUtf8()) ?: emptyMap<String, Any>()
        val account = accounts[body["username"]]
        if (account?.locked == true) return json(mapOf("status" to "LOCKED_OUT"))
        if (account == null || account.password != body["password"]) {
            account?.let { if (++it.failures >= lockAfter) it.locked = true }
            return json(
                mapOf("errorCode" to "E0000004", "errorSummary" to "Authentication failed", "errorLink" to "E0000004",
                    "errorId" to UUID.randomUUID().toString(), "errorCauses" to emptyList<Any>()), 401
            )
        }
        account.failures = 0
        val token = UUID.randomUUID().toString()
        sessionTokens[token] = account
        // expiresAt is a fixed far date and the session token never expires until used, unlike
        // Okta's short-lived session tokens.
        return json(
            mapOf("status" to "SUCCESS", "sessionToken" to token, "expiresAt" to "2100-01-01T00:00:00.000Z",
                "_embedded" to mapOf("user" to mapOf("id" to account.id, "profile" to mapOf("login" to body["username"]))))
        )
    }

    /**
     * A missing or used session token redirects with login_required whatever the prompt parameter
     * says, unlike Okta, which shows its sign-in page unless prompt=none.
     */
    private fun authorize(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val redirect = url.queryParameter("redirect_uri").orEmpty()
        val state = url.queryParameter("state").orEmpty()
        val account = sessionTokens.remove(url.queryParameter("sessionToken"))
            ?: return MockResponse().setResponseCode(302).setHeader("Location", "$redirect?error=login_required&state=$state")
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(account, url.queryParameter("client_id").orEmpty(), url.queryParameter("nonce"), url.queryParameter("code_challenge"))
        return MockResponse().setResponseCode(302).setHeader("Location", "$redirect?code=$code&state=$state")
    }

    private fun token(form: Map<String, String>): MockResponse {
        val grant = when (form["grant_type"]) {
            "authorization_code" -> codes.remove(form["code"])?.takeIf {
                // The redirect_uri is not compared with the one given to authorize here, unlike
                // Okta, which rejects a mismatch.
                it.clientId == form["client_id"] && it.challenge == s256(form["code_verifier"].orEmpty())
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.takeIf { it.clientId == form["client_id"] }
            else -> null
        } ?: return json(mapOf("error" to "invalid_grant", "error_description" to "The grant is invalid."), 400)
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = grant.account.id
        refreshTokens[refresh] = grant
        return json(
            mapOf("token_type" to "Bearer", "expires_in" to 3600, "scope" to "openid profile offline_access",
                "access_token" to access, "refresh_token" to refresh, "id_token" to idToken(grant))
        )
    }

    private fun idToken(grant: Grant): String {
        val now = System.currentTimeMillis() / 1000
        val claims = mutableMapOf<String, Any>("iss" to issuer, "sub" to grant.account.id, "aud" to listOf(grant.clientId),
            "iat" to now, "exp" to now + 3600, "auth_time" to now)
        grant.nonce?.let { claims["nonce"] = it }
        val unsigned = b64(text(mapOf("alg" to "RS256", "kid" to "stub", "typ" to "JWT"))) + "." + b64(text(claims))
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(keys.private); update(unsigned.toByteArray()) }.sign()
        return unsigned + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature)
    }

    private fun discovery(): Map<String, Any> {
        val base = "${StubServer.tlsUrl}oauth2/default/v1/"
        return mapOf("issuer" to issuer, "authorization_endpoint" to "${base}authorize", "token_endpoint" to "${base}token",
            "userinfo_endpoint" to "${base}userinfo", "registration_endpoint" to "${base}clients", "jwks_uri" to "${base}keys",
            "introspection_endpoint" to "${base}introspect", "revocation_endpoint" to "${base}revoke",
            "end_session_endpoint" to "${base}logout", "response_types_supported" to listOf("code"),
            "code_challenge_methods_supported" to listOf("S256"))
    }

    private val issuer get() = StubServer.tlsUrl + "oauth2/default"

    private fun s256(verifier: String) = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    private fun b64(text: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

    private fun text(value: Map<String, Any?>): String = moshi.adapter(Map::class.java).toJson(value)

    private fun json(value: Map<String, Any?>, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(text(value))

    private fun form(body: String) = body.split("&").filter { it.contains("=") }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    companion object {
        const val AUTHN = "/api/v1/authn"
        const val AS = "/oauth2/default"
    }
}
