/*
 * The scheduling service of the stand-in server (on the consumer service): a directory of
 * providers (offices, visit types), their open slots, the bookings the signed-in accounts make,
 * and the lab and imaging locations by region.
 * Booking takes a slot (409 when it is already taken; 422 when the patient already has an
 * appointment at that time); rescheduling moves a booking to another slot and frees the old one.
 * A guest (no account) books with the patient's name and date of birth instead of a person id.
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class SchedulingHandler(private val signIn: SignInHandler) : StubServer.Handler {
    /** Providers (JSON fields) by NPI. */
    val providers = mutableMapOf<String, Map<String, Any?>>(
        "1000000001" to mapOf("npi" to "1000000001", "fullName" to "Rosa Diaz", "title" to "MD",
            "specialties" to listOf("Family Medicine"), "hasEpic" to true,
            "offices" to listOf(mapOf("id" to "office-1", "facilityName" to "Main Street Clinic",
                "address1" to "12 Main St", "city" to "Austin", "state" to listOf("TX"), "zipcode" to "78701")),
            "reasons" to listOf(
                mapOf("id" to 1, "reason" to "NewPatient", "description" to "New patient visit"),
                mapOf("id" to 2, "reason" to "Returning", "description" to "Office visit"),
                mapOf("id" to 3, "reason" to "ReturningVideo", "description" to "Video visit"),
                mapOf("id" to 4, "reason" to "AnnualExam", "description" to "Annual exam")))
    )

    /** Lab and imaging locations (JSON fields, "type" lab or imaging) by region name. */
    val regions = mutableMapOf<String, List<Map<String, Any?>>>(
        "Central" to listOf(mapOf("id" to "loc-1", "name" to "Central Lab", "address" to "1 Park Ave", "type" to "lab")),
        "North" to listOf(mapOf("id" to "loc-2", "name" to "North Imaging", "address" to "9 Hill Rd", "type" to "imaging"),
            mapOf("id" to "loc-3", "name" to "North Lab", "address" to "11 Hill Rd", "type" to "lab")))

    /** Slots (JSON fields, with the provider's "npi"); a booked slot carries "bookedBy". */
    val slots = mutableListOf<MutableMap<String, Any?>>()

    /** Bookings (JSON fields, with the booking "account") by appointment id. */
    val bookings = mutableMapOf<String, MutableMap<String, Any?>>()

    init {
        listOf("09:00" to 2L, "10:30" to 2L, "11:00" to 3L, "14:00" to 1L, "15:00" to 4L).forEachIndexed { i, (time, reason) ->
            addSlot("1000000001", "2030-03-1${i % 2 + 1}", time, reason)
        }
    }

    /** Opens a slot and returns its id. */
    fun addSlot(npi: String, date: String, time: String, reasonId: Long, video: Boolean = false): String {
        val id = "slot-" + UUID.randomUUID()
        slots += mutableMapOf("id" to id, "npi" to npi, "date" to date, "time" to time,
            "officeId" to "office-1", "reasonId" to reasonId, "video" to video)
        return id
    }

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix(ROOT).split("/")
        val body = request.body.readUtf8().takeIf { it.isNotEmpty() }
            ?.let { moshi.adapter(Map::class.java).fromJson(it) }.orEmpty()
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
        return when {
            path[0] == "regions" -> json(regions.map { (name, locations) -> mapOf("name" to name, "locations" to locations) })
            path[0] == "providers" && path.size == 1 -> {
                val query = url.queryParameter("query").orEmpty()
                json(providers.values.filter { p ->
                    (listOf(p["fullName"]) + (p["specialties"] as List<*>)).any { it.toString().contains(query, true) }
                })
            }
            path[0] == "providers" && path.size == 2 -> providers[path[1]]?.let { json(it) } ?: status(404)
            path[0] == "providers" && path[2] == "slots" -> {
                val provider = providers[path[1]] ?: return status(404)
                val reasonIds = (provider["reasons"] as List<*>).map { it as Map<*, *> }
                    .filter { it["reason"] in url.queryParameterValues("reason") }.map { (it["id"] as Number).toLong() }
                json(slots.filter { it["npi"] == path[1] && it["bookedBy"] == null && it["reasonId"] in reasonIds }
                    .map { it - "npi" })
            }
            path[0] == "appointments" && path.size == 1 && request.method == "POST" && account == null &&
                body["personId"] == null -> guestBook(body)
            account == null -> status(401)
            path[0] == "appointments" && path.size == 1 && request.method == "POST" -> book(account, body)
            path[0] == "appointments" && path.size == 2 && request.method == "PUT" -> reschedule(account, path[1], body)
            else -> status(404)
        }
    }

    /** A guest's booking needs the patient's name and date of birth. */
    private fun guestBook(body: Map<*, *>): MockResponse =
        if (listOf("firstName", "lastName", "dateOfBirth").any { (body[it] as? String).isNullOrBlank() }) status(400)
        else book(null, body)

    private fun book(account: String?, body: Map<*, *>): MockResponse {
        val slot = slots.firstOrNull { it["id"] == body["slotId"] } ?: return status(404)
        conflict(slot, patient(body))?.let { return it }
        val id = "appt-" + UUID.randomUUID()
        slot["bookedBy"] = id
        bookings[id] = (body.mapKeys { it.key.toString() } + mapOf("appointmentId" to id, "account" to account)).toMutableMap()
        return json(bookings[id]!! - "account").setResponseCode(201)
    }

    private fun reschedule(account: String, id: String, body: Map<*, *>): MockResponse {
        val booking = bookings[id]?.takeIf { it["account"] == account } ?: return status(404)
        val slot = slots.firstOrNull { it["id"] == body["slotId"] } ?: return status(404)
        conflict(slot, patient(booking), except = id)?.let { return it }
        slots.firstOrNull { it["id"] == booking["slotId"] }?.remove("bookedBy")
        slot["bookedBy"] = id
        booking["slotId"] = slot["id"]
        return json(booking - "account")
    }

    /** A taken slot (409), or the patient booked elsewhere at the same date and time (422). */
    private fun conflict(slot: Map<String, Any?>, patient: Any?, except: String? = null): MockResponse? {
        if (slot["bookedBy"] != null) return status(409)
        val busy = bookings.values.any { b ->
            b["appointmentId"] != except && patient(b) == patient &&
                slots.firstOrNull { it["id"] == b["slotId"] }?.let { it["date"] == slot["date"] && it["time"] == slot["time"] } == true
        }
        return if (busy) json(mapOf("error" to "The patient has an appointment at this time: reschedule or cancel appointment"))
            .setResponseCode(422) else null
    }

    /** The patient of a booking: the person id, or a guest's name and date of birth. */
    private fun patient(booking: Map<*, *>): Any? =
        booking["personId"] ?: listOf(booking["firstName"], booking["lastName"], booking["dateOfBirth"])

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private fun json(body: Any) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(body))

    companion object {
        const val ROOT = "/consumer/scheduling/"
    }
}
