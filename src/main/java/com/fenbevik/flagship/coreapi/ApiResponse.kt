/*
 * Turns failures from network calls into the app's ApiException types, so callers can branch on
 * error type instead of on raw library exceptions. processErrorResponse sorts a Throwable by its
 * runtime type and hands HTTP failures to processErrorCode, which picks a subclass from the status
 * code. Both are stateless companion functions.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.model.domain.errors.ApiException
import com.fenbevik.flagship.core.model.domain.errors.ApiParsingException
import com.fenbevik.flagship.core.model.domain.errors.ApiServerUnknownException
import com.fenbevik.flagship.core.model.domain.errors.ApiTimeoutException
import com.fenbevik.flagship.core.model.domain.errors.EmptyResponseException
import com.fenbevik.flagship.coreapi.error.ApiConflictException
import com.fenbevik.flagship.coreapi.error.ApiInternalServerException
import com.fenbevik.flagship.coreapi.error.ApiInvalidSessionException
import com.fenbevik.flagship.coreapi.error.ApiNotFoundException
import com.fenbevik.flagship.coreapi.error.ApiUnauthorizedException
import com.fenbevik.flagship.coreapi.error.HttpApiException
import com.squareup.moshi.JsonDataException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.NoSuchElementException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

class ApiResponse {

    companion object {
        /**
         * Each branch checks the runtime type and the first match wins. A throwable that matches
         * no branch becomes a plain ApiException built from its message alone, so its cause is not
         * attached.
         */
        fun processErrorResponse(throwable: Throwable): ApiException {
            return when (throwable) {
                is HttpException -> {
                    // The returned HttpApiException subclasses go back to the caller typed as
                    // ApiException.
                    processErrorCode(throwable)
                }
                is TimeoutException -> {
                    ApiTimeoutException(throwable.message, throwable)
                }
                is SocketTimeoutException -> {
                    ApiTimeoutException(throwable.message, throwable)
                }
                is UnknownHostException -> {
                    ApiServerUnknownException(throwable.message, throwable)
                }
                is UnknownServiceException -> {
                    ApiServerUnknownException(throwable.message, throwable)
                }
                is JsonDataException -> {
                    ApiParsingException(throwable.message, throwable)
                }
                is NoSuchElementException -> {
                    // An empty result maps to EmptyResponseException, which carries no message and
                    // no cause.
                    EmptyResponseException()
                }
                else -> {
                    ApiException(throwable.message)
                }
            }

        }

        fun processErrorCode(throwable: HttpException): HttpApiException {

            // Only 401, 403, 404, 409 and 500 get their own subclasses. A 502, for example,
            // becomes HttpApiException with code 502 and the generic message. Every branch keeps
            // the original exception as the cause.
            return when (throwable.code()) {
                401 -> ApiInvalidSessionException("Invalid Authentication", throwable)
                404 -> ApiNotFoundException("Not found", throwable)
                403 -> ApiUnauthorizedException("Unauthorized", throwable)
                409 -> ApiConflictException("Conflict", throwable)
                500 -> ApiInternalServerException("Internal server error", throwable)
                else -> HttpApiException(
                    throwable.code(),
                    "exception undefined",
                    throwable
                )
            }

        }
    }

}
