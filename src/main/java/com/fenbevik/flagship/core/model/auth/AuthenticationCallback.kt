/*
 * Told by the sign-in service when a session starts (sign-in, refresh) and when it ends (expiry).
 * A fun interface: the app registers it as AuthenticationCallback { ...what to do on failure... }.
 */
package com.fenbevik.flagship.core.model.auth

fun interface AuthenticationCallback {
    fun onAuthenticationFailed()

    fun onAuthenticationSuccess() {}
}
