/*
 * Holds the outcome of an SDK call that validates its input: a result, an error, or the reasons
 * (field to message) the input failed validation.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.entity.SDKError

open class SDKValidatedResponse<T, E : SDKError?>(
    val result: T?,
    val error: E?,
    val validationReasons: Map<String?, String?>?
)
