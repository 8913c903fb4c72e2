/*
 * Robolectric tests of how the app's API layer turns failures into ApiException types. The first
 * test builds a Retrofit interface on a MockWebServer through the non_auth_executor ApiExecutor
 * from Koin. It answers one request per status code with a JSON error body, then checks the
 * exception class, code and parsed ErrorData for each. The second calls processApiError directly
 * on timeout, host, JSON, empty-result and unknown exceptions. An unknown one stays a plain
 * ApiException with its message.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.config.Service
import com.fenbevik.flagship.core.model.domain.errors.ApiException
import com.fenbevik.flagship.core.model.domain.errors.ApiParsingException
import com.fenbevik.flagship.core.model.domain.errors.ApiServerUnknownException
import com.fenbevik.flagship.core.model.domain.errors.ApiTimeoutException
import com.fenbevik.flagship.core.model.domain.errors.EmptyResponseException
import com.fenbevik.flagship.core.model.domain.errors.ErrorData
import com.fenbevik.flagship.coreapi.error.ApiConflictException
import com.fenbevik.flagship.coreapi.error.ApiInternalServerException
import com.fenbevik.flagship.coreapi.error.ApiInvalidSessionException
import com.fenbevik.flagship.coreapi.error.ApiNotFoundException
import com.fenbevik.flagship.coreapi.error.ApiUnauthorizedException
import com.fenbevik.flagship.coreapi.error.HttpApiException
import com.fenbevik.flagship.coreapi.extensions.processApiError
import com.squareup.moshi.JsonDataException
import io.reactivex.Single
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET

/** API error mapping: a failed call through the app's executors becomes the ApiException the code names. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorMappingTest {
    /**
     * Minimal Retrofit interface: one GET on the status path, answered as a JSON object.
     */
    interface StatusApi {
        @GET("status")
        fun status(): Single<Map<String, Any>>
    }

    /**
     * One server per test instance, answering requests in the order responses were enqueued; stop
     * shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun stop() {
        server.shutdown()
    }

    @Test
    fun failedCallsThroughTheExecutorMapByStatusCode() {
        // The named qualifier picks the non_auth_executor binding among the ApiExecutor bindings.
        val executor = GlobalContext.get().koin.get<ApiExecutor>(named("non_auth_executor"))
        // server.url("/") ends in a slash, which Retrofit requires of a base URL for the relative
        // status path.
        val api = executor.getApiInstance(Service().apply { baseUrl = server.url("/").toString() }, StatusApi::class.java)
        // 502 expects the base HttpApiException itself, as the exact-class check below shows.
        val expected = mapOf(
            401 to ApiInvalidSessionException::class.java,
            403 to ApiUnauthorizedException::class.java,
            404 to ApiNotFoundException::class.java,
            409 to ApiConflictException::class.java,
            500 to ApiInternalServerException::class.java,
            502 to HttpApiException::class.java
        )
        // Each code enqueues a fresh response just before its request, so responses and requests
        // pair one to one.
        expected.forEach { (code, type) ->
            server.enqueue(MockResponse().setResponseCode(code).setBody("""{"description":"nope $code","fieldErrors":[{"field":"zip","message":"bad"}]}"""))
            // The cast fails the test if the call succeeds, giving null, or fails with a type
            // outside HttpApiException.
            val error = runCatching { executor.makeRequest(api.status()).await() }.exceptionOrNull() as HttpApiException
            // Exact class equality, so a subclass of the expected type would fail.
            assertEquals(type, error.javaClass)
            assertEquals(code, error.code)
            // The error body survives the mapping and parses into ErrorData, including the nested
            // fieldErrors list.
            val body = error.parseErrorBody(ErrorData::class.java)!!
            assertEquals("nope $code", body.description)
            assertEquals("zip", body.fieldErrors[0].field)
        }
    }

    @Test
    fun otherFailuresMapByKind() {
        // Both timeout kinds map to ApiTimeoutException.
        assertTrue(TimeoutException().processApiError() is ApiTimeoutException)
        assertTrue(SocketTimeoutException().processApiError() is ApiTimeoutException)
        assertTrue(UnknownHostException().processApiError() is ApiServerUnknownException)
        assertTrue(JsonDataException().processApiError() is ApiParsingException)
        // NoSuchElementException, which RxJava raises for a source that emits nothing, maps to
        // EmptyResponseException.
        assertTrue(NoSuchElementException().processApiError() is EmptyResponseException)
        val other = IllegalStateException("odd").processApiError()
        // An unknown failure becomes the base ApiException itself and keeps the original message.
        assertEquals(ApiException::class.java, other.javaClass)
        assertEquals("odd", other.message)
    }
}
