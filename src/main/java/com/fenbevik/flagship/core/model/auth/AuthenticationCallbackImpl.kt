/*
 * The app's AuthenticationCallback: keeps whether the sign-in service last reported a started
 * session (sign-in, refresh) or an ended one (expiry).
 */
package com.fenbevik.flagship.core.model.auth

class AuthenticationCallbackImpl : AuthenticationCallback {
    var isAuthenticated = false
        private set

    override fun onAuthenticationSuccess() {
        isAuthenticated = true
    }

    override fun onAuthenticationFailed() {
        isAuthenticated = false
    }
}
