/*
 * Stand-in for the app's back end, which can't be had: one local server on loopback (okhttp's
 * MockWebServer) answering the paths the app's API classes call. The string resource config_root
 * points at PORT; everything else the app calls is named by the configuration this server serves,
 * so it points here too. Each service is one small handler in the dispatcher's list; add a handler
 * to answer another service.
 */
package com.fenbevik.flagship.stubserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

object StubServer {
    /** The port that config_root names. */
    const val PORT = 47831

    private var server: MockWebServer? = null
    val dispatcher = StubDispatcher()

    /** The configuration host (config_root + build path + android.config.json). */
    val configuration = ConfigurationHandler()

    init {
        dispatcher.handlers += configuration
    }

    /** The server's base URL, ending in "/". */
    val url: String get() = "http://localhost:$PORT/"

    /** Starts the server once per process; later calls keep it running. */
    @Synchronized
    fun start() {
        if (server != null) return
        server = MockWebServer().apply {
            dispatcher = this@StubServer.dispatcher
            start(PORT)
        }
    }

    /** Answers each request with the first handler that takes its path, else 404. */
    class StubDispatcher : Dispatcher() {
        val handlers = mutableListOf<Handler>()

        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl?.encodedPath.orEmpty()
            return handlers.firstOrNull { it.handles(path) }?.handle(request) ?: MockResponse().setResponseCode(404)
        }
    }

    /** One service of the server. */
    interface Handler {
        fun handles(path: String): Boolean

        fun handle(request: RecordedRequest): MockResponse
    }
}
