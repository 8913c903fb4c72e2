/*
 * Raised when the app's version is too old for the back end; the configuration service passes it
 * on instead of falling back to a stored or bundled configuration.
 */
package com.fenbevik.flagship.core.model.domain.errors

class OutdatedVersionError(message: String? = null) : Exception(message)
