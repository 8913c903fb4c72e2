/*
 * The care-advocate chat service of the stand-in server (on the consumer service): the files
 * shared in the signed-in account's chat (found from the bearer token that the sign-in service
 * issued), listed a page at a time newest or oldest first (GET chat/files?page=&sort=), and a
 * file's content (GET chat/messages/<message id>/media/<file name>).
 */
package com.fenbevik.flagship.stubserver

import com.squareup.moshi.Moshi
import okio.Buffer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class CareChatHandler(private val signIn: SignInHandler) : StubServer.Handler {
    class SharedFile(val messageId: String, val fileName: String, val contentType: String, val sentAt: Long, val content: ByteArray)

    /** The files shared in each account's chat, by sign-in account id. */
    val files = mutableMapOf<String, MutableList<SharedFile>>()

    private val moshi = Moshi.Builder().build()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val account = signIn.accessTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return MockResponse().setResponseCode(401)
        if (request.method != "GET") return MockResponse().setResponseCode(405)
        val url = request.requestUrl!!
        val path = url.pathSegments.drop(2)
        val shared = files[account].orEmpty()
        return when {
            path == listOf("files") -> {
                val page = url.queryParameter("page")?.toIntOrNull() ?: 0
                val sorted = shared.sortedBy { it.sentAt }.let { if (url.queryParameter("sort") == "oldest") it else it.reversed() }
                val files = sorted.drop(page * PAGE_SIZE).take(PAGE_SIZE).map {
                    mapOf("messageId" to it.messageId, "fileName" to it.fileName, "contentType" to it.contentType, "sentAt" to it.sentAt)
                }
                val body = mapOf("files" to files, "hasMore" to (sorted.size > (page + 1) * PAGE_SIZE))
                MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Map::class.java).toJson(body))
            }
            path.size == 4 && path[0] == "messages" && path[2] == "media" ->
                shared.firstOrNull { it.messageId == path[1] && it.fileName == path[3] }
                    ?.let { MockResponse().setHeader("Content-Type", it.contentType).setBody(Buffer().write(it.content)) }
                    ?: MockResponse().setResponseCode(404)
            else -> MockResponse().setResponseCode(404)
        }
    }

    companion object {
        const val ROOT = "/consumer/chat/"
        const val PAGE_SIZE = 10
    }
}
