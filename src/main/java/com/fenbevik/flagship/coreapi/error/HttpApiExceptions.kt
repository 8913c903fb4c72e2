/*
 * The HTTP status codes that get their own type (ApiResponse.processErrorCode).
 */
package com.fenbevik.flagship.coreapi.error

import retrofit2.HttpException

/** 401: the session is no longer valid. */
class ApiInvalidSessionException(message: String, cause: HttpException) : HttpApiException(401, message, cause)

/** 403. */
class ApiUnauthorizedException(message: String, cause: HttpException) : HttpApiException(403, message, cause)

/** 404. */
class ApiNotFoundException(message: String, cause: HttpException) : HttpApiException(404, message, cause)

/** 409. */
class ApiConflictException(message: String, cause: HttpException) : HttpApiException(409, message, cause)

/** 500. */
class ApiInternalServerException(message: String, cause: HttpException) : HttpApiException(500, message, cause)
