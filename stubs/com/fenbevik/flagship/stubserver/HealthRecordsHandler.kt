/*
 * The health-records service of the stand-in server (on the consumer service): a person's visits,
 * which are the bookings the scheduling service holds for that person (with the slot's date and
 * time, the visit type and the provider). The signed-in account may read its own person's and the
 * people's it acts for (family access delegations).
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class HealthRecordsHandler(
    private val signIn: SignInHandler,
    private val identity: IdentityHandler,
    private val familyAccess: FamilyAccessHandler,
    private val scheduling: SchedulingHandler
) : StubServer.Handler {

    override fun handles(path: String) = path.startsWith(ROOT)

    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return status(401)
        val me = identity.profiles[account]?.get("personId") as? String ?: return status(403)
        val path = request.requestUrl!!.encodedPath.removePrefix(ROOT).split("/")
        if (path.size != 2 || path[1] != "visits" || request.method != "GET") return status(404)
        val person = path[0]
        if (person != me && familyAccess.delegations.none { it.ownerId == person && it.viewerId == me }) return status(403)
        val visits = synchronized(scheduling) {
            scheduling.bookings.values.filter { it["personId"] == person }.mapNotNull { booking ->
                val slot = scheduling.slots.firstOrNull { it["id"] == booking["slotId"] } ?: return@mapNotNull null
                val provider = scheduling.providers[slot["npi"]]
                val reason = (provider?.get("reasons") as? List<*>)?.map { it as Map<*, *> }
                    ?.firstOrNull { (it["id"] as Number).toLong() == slot["reasonId"] }
                mapOf("fullUrl" to StubServer.url + "consumer/scheduling/appointments/" + booking["appointmentId"],
                    "resource" to mapOf("start" to "${slot["date"]}T${slot["time"]}", "description" to reason?.get("description")),
                    "ownerPhrid" to person,
                    "provider" to provider?.let { mapOf("name" to "${it["fullName"]}, ${it["title"]}") })
            }.sortedBy { (it["resource"] as Map<*, *>)["start"] as String }
        }
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(Moshi.Builder().build().adapter(Any::class.java).toJson(visits))
    }

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    companion object {
        const val ROOT = "/consumer/healthrecords/"
    }
}
