/*
 * The API failure family: every network, parsing or HTTP failure is mapped (ApiResponse) to one of
 * these so that callers branch on type. The HTTP subtypes live in coreapi.error.
 */
package com.fenbevik.flagship.core.model.domain.errors

open class ApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The call timed out. */
class ApiTimeoutException(message: String?, cause: Throwable?) : ApiException(message, cause)

/** The server's host or service could not be found. */
class ApiServerUnknownException(message: String?, cause: Throwable?) : ApiException(message, cause)

/** The response body did not parse. */
class ApiParsingException(message: String?, cause: Throwable?) : ApiException(message, cause)

/** No value came back. */
class EmptyResponseException : ApiException("Empty response")
