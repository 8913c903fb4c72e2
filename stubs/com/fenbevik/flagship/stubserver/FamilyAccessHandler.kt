/*
 * The family-access service of the stand-in server (on the consumer service), for the signed-in
 * account (bearer token) acting under its own person id: delegation permissions and relation
 * types; adding a family member, which finds the member's patient record (a failed search is
 * counted, up to MAX_SEARCHES), sends a code to a phone on that record (MAX_CODE_TRIES wrong codes
 * end the session), checks the record's patient id and then keeps the delegation; the family
 * members the user acts for, the viewers of the user's record (revocable) and the pending
 * delegation requests (rejected, or granted into a delegation).
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import java.util.UUID
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class FamilyAccessHandler(private val signIn: SignInHandler, private val identity: IdentityHandler) : StubServer.Handler {

    /** A patient record someone can be found in, with the phones on it. */
    class Record(
        val personId: String,
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String,
        val adult: Boolean,
        val patientId: String?,
        val phones: Map<String, String>,
        val email: String? = null,
        val gender: String? = null,
        val insuranceName: String? = null
    )

    /** Someone (the viewer) acting for the owner of a record. */
    class Delegation(val ownerId: String, val viewerId: String, val relationTypeId: String?, val permissionId: String?)

    /** The owner of a record asks the viewer to act for them. */
    class Request(val id: String, val ownerId: String, val viewerId: String)

    /** A family member's registration in progress. */
    class Session(val id: String, val phrId: String, val record: Record) {
        var code: String? = null
        var wrongCodes = 0
        var phoneVerified = false
        var patientIdValid = false
    }

    val records = mutableListOf(
        Record("phr-sam", "Sam", "Doe", "2015-04-02", false, "MRN1001", mapOf("ph-sam" to "5125550101"), null, "male", "Blue Plan"),
        Record("phr-lee", "Lee", "Doe", "2012-09-15", false, "MRN1002", mapOf("ph-lee-1" to "5125550102", "ph-lee-2" to "5125550103")),
        Record("phr-kim", "Kim", "Roe", "1980-01-20", true, null, emptyMap(), "kim@example.com"),
        Record("phr-jo", "Jo", "Doe", "1950-06-11", true, null, emptyMap(), "jo@example.com")
    )
    val relationTypes = listOf(
        mapOf("id" to "child", "ownerRelation" to "Child"),
        mapOf("id" to "ward", "ownerRelation" to "Ward"),
        mapOf("id" to "spouse", "ownerRelation" to "Spouse")
    )
    val permissions = listOf(mapOf("id" to "full"))
    val delegations = mutableListOf(Delegation("phr-patient", "phr-kim", "spouse", "full"), Delegation("phr-lee", "phr-patient", "child", "full"))
    val requests = mutableListOf(Request("req-jo", "phr-jo", "phr-patient"), Request("req-kim", "phr-kim", "phr-patient"))
    val sessions = mutableMapOf<String, Session>()
    /** Failed searches by the searching person id. */
    val failedSearches = mutableMapOf<String, Int>()

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) =
        path.startsWith("/consumer/delegation/") || path.startsWith("/consumer/identity/verification/") ||
            path.startsWith("/consumer/phoneVerification/")

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return status(401)
        val me = identity.profiles[account]?.get("personId") as? String ?: return status(403)
        val path = request.requestUrl!!.encodedPath.removePrefix("/consumer/").split("/")
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }
            ?.let { moshi.adapter(Map::class.java).fromJson(it) }.orEmpty()
        return when (path[0]) {
            "delegation" -> delegation(me, request.method!!, path.drop(1), body)
            "identity" -> when {
                path.getOrNull(2) == "verifyIdentity" && request.method == "POST" -> verifyIdentity(me, body)
                path.getOrNull(3) == "patientId" && request.method == "POST" -> patientId(me, path[2], body)
                else -> status(404)
            }
            else -> when {
                path.size == 2 && request.method == "POST" -> sendCode(me, path[1], body)
                path.getOrNull(2) == "code" && request.method == "PUT" -> checkCode(me, path[1], path.getOrNull(3))
                else -> status(404)
            }
        }
    }

    private fun verifyIdentity(me: String, body: Map<*, *>): MockResponse {
        val record = records.firstOrNull {
            it.firstName.equals(body["firstName"] as? String, true) && it.lastName.equals(body["lastName"] as? String, true) &&
                it.dateOfBirth == body["dateOfBirth"] && (body["patientId"] == null || it.patientId == body["patientId"])
        }
        val failed = failedSearches[me] ?: 0
        if (record == null) {
            // the last search allowed ends this round; the count starts again after it
            val count = failed + 1
            failedSearches[me] = if (count >= MAX_SEARCHES) 0 else count
            return json(mapOf("family" to true, "initiateSearchAttempts" to count, "maximumInitiateSearchAttempts" to MAX_SEARCHES), 404)
        }
        val known = sessions[body["sessionId"]]?.takeIf { it.phrId == me && it.record == record }
        val session = known ?: Session(UUID.randomUUID().toString(), me, record).also { sessions[it.id] = it }
        return json(
            mapOf(
                "sessionId" to session.id, "family" to true,
                "phoneNumbers" to record.phones.map { (id, number) -> mapOf("phoneNumberId" to id, "phoneNumberLastFourDigits" to number.takeLast(4)) },
                "initiateSearchAttempts" to failed, "maximumInitiateSearchAttempts" to MAX_SEARCHES
            )
        )
    }

    /** Issues a new code for a phone on the session's record (by text or call, alike here). */
    private fun sendCode(me: String, sessionId: String, body: Map<*, *>): MockResponse {
        val session = sessions[sessionId]?.takeIf { it.phrId == me } ?: return status(404)
        if (body["phoneNumberId"] !in session.record.phones) return status(404)
        session.code = (0 until 6).joinToString("") { Random.nextInt(10).toString() }
        return status(204)
    }

    private fun checkCode(me: String, sessionId: String, code: String?): MockResponse {
        val session = sessions[sessionId]?.takeIf { it.phrId == me } ?: return status(404)
        if (session.code != null && session.code == code) {
            session.phoneVerified = true
            return status(204)
        }
        if (++session.wrongCodes >= MAX_CODE_TRIES) {
            sessions.remove(sessionId)
            return status(403)
        }
        return status(404)
    }

    private fun patientId(me: String, sessionId: String, body: Map<*, *>): MockResponse {
        val session = sessions[sessionId]?.takeIf { it.phrId == me && it.phoneVerified } ?: return status(403)
        val patientId = body["patientId"] as? String
        if (patientId == null || !patientId.equals(session.record.patientId, true)) return status(404)
        session.patientIdValid = true
        return status(204)
    }

    private fun delegation(me: String, method: String, path: List<String>, body: Map<*, *>): MockResponse {
        if (path == listOf("permissions") && method == "GET") return json(permissions)
        if (path == listOf("relationTypes") && method == "GET") return json(relationTypes)
        // delegation/{phrId}/...: only the signed-in person's own
        if (path.getOrNull(0) != me) return status(403)
        return when {
            path.size == 2 && path[1] == "family" && method == "POST" -> addFamilyMember(me, body)
            path.size == 2 && path[1] == "family" && method == "GET" ->
                json(delegations.filter { it.viewerId == me }.map { familyMember(it) })
            path.size == 2 && path[1] == "viewers" && method == "GET" ->
                json(delegations.filter { it.ownerId == me }.map { viewer(it) })
            path.size == 3 && path[1] == "viewers" && method == "DELETE" ->
                status(if (delegations.removeAll { it.ownerId == me && it.viewerId == path[2] }) 204 else 404)
            path.size == 2 && path[1] == "requests" && method == "GET" ->
                json(requests.filter { it.viewerId == me }.map { request ->
                    val owner = records.first { it.personId == request.ownerId }
                    mapOf("requestId" to request.id, "ownerFirstName" to owner.firstName, "ownerLastName" to owner.lastName)
                })
            path.size == 3 && path[1] == "requests" -> {
                val request = requests.firstOrNull { it.id == path[2] && it.viewerId == me } ?: return status(404)
                when (method) {
                    "DELETE" -> requests.remove(request)
                    "PUT" -> {
                        requests.remove(request)
                        delegations += Delegation(request.ownerId, me, null, "full")
                    }
                    else -> return status(404)
                }
                status(204)
            }
            else -> status(404)
        }
    }

    /** Keeps the delegation once the session found the member, verified a phone and the patient id. */
    private fun addFamilyMember(me: String, body: Map<*, *>): MockResponse {
        val session = sessions[body["sessionId"]]?.takeIf { it.phrId == me && it.phoneVerified && it.patientIdValid }
            ?: return status(403)
        if (delegations.any { it.ownerId == session.record.personId && it.viewerId == me }) return status(409)
        sessions.remove(session.id)
        val delegation = Delegation(session.record.personId, me, body["relationTypeId"] as? String, body["permissionId"] as? String)
        delegations += delegation
        val record = session.record
        return json(familyMember(delegation) + mapOf("ownerGender" to record.gender, "ownerInsuranceName" to record.insuranceName,
            "ownerMobilePhone" to record.phones.values.firstOrNull()))
    }

    private fun familyMember(delegation: Delegation): Map<String, Any?> {
        val owner = records.first { it.personId == delegation.ownerId }
        return mapOf(
            "ownerId" to owner.personId, "ownerFirstName" to owner.firstName, "ownerLastName" to owner.lastName,
            "ownerAdult" to owner.adult, "ownerDateOfBirth" to owner.dateOfBirth, "viewerId" to delegation.viewerId,
            "relationType" to relationTypes.firstOrNull { it["id"] == delegation.relationTypeId }
        )
    }

    private fun viewer(delegation: Delegation): Map<String, Any?> {
        val viewer = records.first { it.personId == delegation.viewerId }
        return mapOf(
            "viewerPhrId" to viewer.personId, "viewerFirstName" to viewer.firstName, "viewerLastName" to viewer.lastName,
            "viewerEmail" to viewer.email, "ownerPhrId" to delegation.ownerId,
            "delegationRelationType" to relationTypes.firstOrNull { it["id"] == delegation.relationTypeId }
        )
    }

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private fun json(body: Any, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(body))

    companion object {
        const val MAX_SEARCHES = 3
        const val MAX_CODE_TRIES = 3
    }
}
