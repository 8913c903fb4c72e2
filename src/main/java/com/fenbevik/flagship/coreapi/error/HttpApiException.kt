/*
 * A failed HTTP call (non-2xx), keeping its status code and Retrofit's HttpException so that
 * callers can read the error body the server sent.
 */
package com.fenbevik.flagship.coreapi.error

import com.fenbevik.flagship.core.model.domain.errors.ApiException
import com.squareup.moshi.Moshi
import retrofit2.HttpException

open class HttpApiException(
    val code: Int,
    message: String,
    val httpException: HttpException
) : ApiException(message, httpException) {

    private val errorBody: String? by lazy { httpException.response()?.errorBody()?.string() }

    /**
     * Parses the error body as [type], then passes it through [mapper]; null when there is no
     * body or it does not parse.
     */
    fun <T> parseErrorBody(type: Class<T>, mapper: ((T?) -> T?)? = null): T? {
        val parsed = try {
            errorBody?.let { Moshi.Builder().build().adapter(type).fromJson(it) }
        } catch (e: Exception) {
            null
        }
        return if (mapper != null) mapper(parsed) else parsed
    }
}
