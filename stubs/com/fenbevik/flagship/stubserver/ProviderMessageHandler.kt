/*
 * The provider-message service of the stand-in server (on the consumer service), for the signed-in
 * account (found from the bearer token that the sign-in service issued): its archived or active
 * threads, each listed by its last message (GET providermessages/threads?archived=), unarchiving a
 * thread (POST providermessages/threads/<id>/unarchive), a thread's messages (GET
 * providermessages/threads/<id>/messages) and a message's attachment (GET
 * providermessages/messages/<message id>/attachments/<attachment id>).
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okio.Buffer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ProviderMessageHandler(private val signIn: SignInHandler) : StubServer.Handler {
    /** A conversation: its messages (the JSON fields of each) and whether it is archived. */
    class Thread(val id: Long, var archived: Boolean, val messages: List<Map<String, Any?>>)

    /** Each account's threads, by sign-in account id. */
    val threads = mutableMapOf<String, MutableList<Thread>>()

    /** The attachments' contents, by attachment id. */
    val attachments = mutableMapOf<String, ByteArray>()

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return MockResponse().setResponseCode(401)
        val url = request.requestUrl!!
        val path = url.pathSegments.drop(2)
        val mine = threads[account].orEmpty()
        val thread = if (path.size >= 2 && path[0] == "threads") mine.firstOrNull { it.id.toString() == path[1] } else null
        return when {
            path == listOf("threads") && request.method == "GET" -> {
                val archived = url.queryParameter("archived") == "true"
                json(mine.filter { it.archived == archived }.map { it.messages.maxBy(::sentAt) }.sortedByDescending(::sentAt))
            }
            path.size == 3 && path[2] == "unarchive" && request.method == "POST" ->
                thread?.let { it.archived = false; MockResponse().setResponseCode(204) } ?: MockResponse().setResponseCode(404)
            path.size == 3 && path[2] == "messages" && request.method == "GET" ->
                thread?.let { json(it.messages.sortedBy(::sentAt)) } ?: MockResponse().setResponseCode(404)
            path.size == 4 && path[0] == "messages" && path[2] == "attachments" && request.method == "GET" -> {
                val attached = mine.flatMap { it.messages }.any { message ->
                    message["messageId"].toString() == path[1] &&
                        (message["attachments"] as? List<*>).orEmpty().any { (it as? Map<*, *>)?.get("id") == path[3] }
                }
                attachments[path[3]]?.takeIf { attached }?.let { MockResponse().setBody(Buffer().write(it)) }
                    ?: MockResponse().setResponseCode(404)
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun sentAt(message: Map<String, Any?>) = (message["sentAt"] as Number).toLong()

    private fun json(body: List<Any?>) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(List::class.java).toJson(body))

    companion object {
        const val ROOT = "/consumer/providermessages/"
    }
}
