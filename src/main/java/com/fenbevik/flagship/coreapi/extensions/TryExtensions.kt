/*
 * Runs a block and gives null instead of an exception (the Okta token getters).
 */
package com.fenbevik.flagship.coreapi.extensions

inline fun <T> tryOrNull(block: () -> T?): T? = try {
    block()
} catch (e: Exception) {
    null
}
