package com.fenbevik.flagship.coreapi.extensions

import com.fenbevik.flagship.core.model.domain.errors.ApiException
import com.fenbevik.flagship.coreapi.ApiResponse

/**
 * Process the API Error into an [ApiException].
 *
 * @return An [ApiException] describing the error
 */
fun Throwable.processApiError(): ApiException = ApiResponse.processErrorResponse(this)
