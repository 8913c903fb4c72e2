/*
 * Holds the outcome of an SDK call: a result on success, or an error.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.entity.SDKError

open class SDKResponse<T, E : SDKError>(
    val result: T?, // For success callback
    val error: E? // For error callback
)
