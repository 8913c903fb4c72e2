/*
 * The chat-survey service of the stand-in server (on the consumer service): the post-chat survey
 * page of a chat (GET chatsurvey/<key>/unassigned?profileId=...), the care-advocate survey page
 * (GET chatsurvey/ca/<profileId>), and the pages the surveys end on (GET chatsurvey/<assigned or
 * unassigned>/redirect). A survey page's form posts back to its own address; the answers are kept
 * and the browser is sent on to the survey's redirect page.
 */
package com.fenbevik.flagship.stubserver

import java.net.URLDecoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ChatSurveyHandler : StubServer.Handler {
    /** One filled-in survey: which survey (its key, or "ca"), for which profile, and the answers. */
    data class Answers(val survey: String, val profileId: String?, val fields: Map<String, String>)

    val answers = mutableListOf<Answers>()

    override fun handles(path: String) = path.startsWith(ROOT)

    @Synchronized
    override fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val segments = url.encodedPath.removePrefix(ROOT).split("/")
        if (segments.size != 2) return MockResponse().setResponseCode(404)
        val (first, second) = segments
        return when {
            second == "redirect" && (first == "assigned" || first == "unassigned") && request.method == "GET" ->
                page("Thank you", "<p>Your answers were sent.</p>")
            first == "ca" -> survey(request, "ca", second, "assigned")
            second == "unassigned" -> survey(request, first, url.queryParameter("profileId"), "unassigned")
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun survey(request: RecordedRequest, survey: String, profileId: String?, redirect: String): MockResponse =
        when (request.method) {
            "GET" -> page(
                "How was your chat?",
                """<form method="post"><input name="rating" type="number" min="1" max="5"/>""" +
                    """<textarea name="comments"></textarea><button type="submit">Send</button></form>"""
            )
            "POST" -> {
                val fields = request.body.readUtf8().split("&").filter { it.contains("=") }.associate {
                    val (name, value) = it.split("=", limit = 2)
                    URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
                }
                answers += Answers(survey, profileId, fields)
                MockResponse().setResponseCode(303).setHeader("Location", "${StubServer.url}consumer/chatsurvey/$redirect/redirect")
            }
            else -> MockResponse().setResponseCode(405)
        }

    private fun page(title: String, body: String) = MockResponse().setHeader("Content-Type", "text/html")
        .setBody("<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>")

    companion object {
        const val ROOT = "/consumer/chatsurvey/"
    }
}
