/*
 * The account verification service of the stand-in server (on the consumer service), for the
 * signed-in account (bearer token) verifying its own record: the identity search matches the name,
 * date of birth and a phone of the person's patient record (failed searches are counted up to
 * MAX_SEARCHES), opens a session and lists the record's phones; a code is issued to the phone chosen
 * (by text or call) and checked (MAX_CODE_TRIES wrong codes end the session); validating a session
 * whose phone was verified marks the profile identity-verified. A family member's search (relation
 * other than "self") and the sessions of those go on to the family-access service, which shares
 * these paths.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import java.util.UUID
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class VerificationHandler(
    private val signIn: SignInHandler,
    private val identity: IdentityHandler,
    private val family: StubServer.Handler
) : StubServer.Handler {

    /** A person's patient record: name, date of birth ("yyyy-MM-dd") and phones by id. */
    class Record(val firstName: String, val lastName: String, val dateOfBirth: String, val phones: Map<String, String>)

    /** A verification in progress, and the last code issued for it. */
    class Session(val id: String, val personId: String, val record: Record) {
        var code: String? = null
        var codeTo: String? = null
        var codeBy: String? = null
        var wrongCodes = 0
        var phoneVerified = false
    }

    /** Patient records by person id. */
    val records = mutableMapOf(
        "phr-patient" to Record("Pat", "Doe", "1980-05-17", mapOf("ph-pat-mobile" to "5125550100", "ph-pat-home" to "5125550199"))
    )
    val sessions = mutableMapOf<String, Session>()
    /** Failed searches by person id. */
    val failedSearches = mutableMapOf<String, Int>()

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) = path.startsWith(IDENTITY) || path.startsWith(PHONE)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return status(401)
        val me = identity.profiles[account]?.get("personId") as? String ?: return status(403)
        val path = request.requestUrl!!.encodedPath
        val body = request.body.clone().readUtf8().takeIf { it.isNotEmpty() }
            ?.let { moshi.adapter(Map::class.java).fromJson(it) }.orEmpty()
        val parts = path.removePrefix(if (path.startsWith(IDENTITY)) IDENTITY else PHONE).split("/")
        val mine = if (parts == listOf("verifyIdentity")) body["relation"] == "self" else parts[0] in sessions
        if (!mine) return family.handle(request)
        return when {
            path.startsWith(IDENTITY) && parts == listOf("verifyIdentity") && request.method == "POST" -> verifyIdentity(me, body)
            path.startsWith(IDENTITY) && parts.size == 1 && request.method == "GET" -> validate(account, me, parts[0])
            path.startsWith(PHONE) && parts.size == 1 && request.method == "POST" -> sendCode(me, parts[0], body)
            path.startsWith(PHONE) && parts.size == 3 && parts[1] == "code" && request.method == "PUT" -> checkCode(me, parts[0], parts[2])
            else -> status(404)
        }
    }

    private fun verifyIdentity(me: String, body: Map<*, *>): MockResponse {
        val record = records[me]?.takeIf {
            it.firstName.equals(body["firstName"] as? String, true) && it.lastName.equals(body["lastName"] as? String, true) &&
                it.dateOfBirth == body["dateOfBirth"] && body["phoneNumber"] in it.phones.values
        }
        val failed = failedSearches[me] ?: 0
        if (record == null) {
            // the last search allowed ends this round; the count starts again after it
            val count = failed + 1
            failedSearches[me] = if (count >= MAX_SEARCHES) 0 else count
            return json(mapOf("family" to false, "initiateSearchAttempts" to count, "maximumInitiateSearchAttempts" to MAX_SEARCHES), 404)
        }
        failedSearches.remove(me)
        val known = sessions[body["sessionId"]]?.takeIf { it.personId == me }
        val session = known ?: Session(UUID.randomUUID().toString(), me, record).also { sessions[it.id] = it }
        return json(
            mapOf(
                "sessionId" to session.id, "family" to false,
                "phoneNumbers" to record.phones.map { (id, number) -> mapOf("phoneNumberId" to id, "phoneNumberLastFourDigits" to number.takeLast(4)) },
                "initiateSearchAttempts" to failed, "maximumInitiateSearchAttempts" to MAX_SEARCHES
            )
        )
    }

    /** Issues a new code to a phone of the session's record, by text ("PHONE") or call ("IVR"). */
    private fun sendCode(me: String, sessionId: String, body: Map<*, *>): MockResponse {
        val session = sessions[sessionId]?.takeIf { it.personId == me } ?: return status(404)
        val phone = body["phoneNumberId"] as? String
        if (phone !in session.record.phones || body["type"] !in listOf("PHONE", "IVR")) return status(400)
        session.code = (0 until 6).joinToString("") { Random.nextInt(10).toString() }
        session.codeTo = phone
        session.codeBy = body["type"] as String
        return status(204)
    }

    private fun checkCode(me: String, sessionId: String, code: String): MockResponse {
        val session = sessions[sessionId]?.takeIf { it.personId == me } ?: return status(404)
        if (session.code != null && session.code == code) {
            session.phoneVerified = true
            return status(204)
        }
        session.wrongCodes++
        if (session.wrongCodes >= MAX_CODE_TRIES) sessions.remove(sessionId)
        return json(mapOf("attemptNumber" to session.wrongCodes, "maximumAttempts" to MAX_CODE_TRIES, "family" to false), 404)
    }

    /** A session whose phone was verified verifies the account's identity and ends. */
    private fun validate(account: String, me: String, sessionId: String): MockResponse {
        val session = sessions[sessionId]?.takeIf { it.personId == me && it.phoneVerified } ?: return status(403)
        sessions.remove(sessionId)
        identity.profiles[account]?.set("identityVerified", true)
        return status(204)
    }

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private fun json(body: Any, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(body))

    companion object {
        const val IDENTITY = "/consumer/identity/verification/"
        const val PHONE = "/consumer/phoneVerification/"
        const val MAX_SEARCHES = 3
        const val MAX_CODE_TRIES = 3
    }
}
