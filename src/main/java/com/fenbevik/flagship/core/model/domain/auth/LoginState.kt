/*
 * The states of a sign-in: PARTIAL after the username/password step (carrying the session token
 * for the OIDC step), SUCCESS once signed in, and the Failed reasons a LoginException carries.
 */
package com.fenbevik.flagship.core.model.domain.auth

sealed class LoginState {
    data class PARTIAL(val sessionToken: String?) : LoginState()

    object SUCCESS : LoginState()

    enum class Failed { FAILED, MFA, LOCKED, NETWORK, ENCRYPTION, INVALID_GRANT }
}
