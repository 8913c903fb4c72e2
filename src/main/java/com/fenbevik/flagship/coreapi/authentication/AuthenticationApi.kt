/*
 * Sign-in and session: username/password and biometric login, token refresh, logout and expiry,
 * the session's tokens, and the credentials kept for biometric login.
 */
package com.fenbevik.flagship.coreapi.authentication

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import io.reactivex.Completable
import io.reactivex.Single

interface AuthenticationApi : Configurable {
    val loggedIn: Boolean
    val idToken: String?
    val authToken: String?
    val refreshToken: String?
    val bearerAuthToken: String?
    val oktaId: String?

    fun login(username: String, password: String): Single<LoginState>

    fun biometricLogin(): Single<LoginState>

    fun logout(): Completable

    fun refreshSession(): Single<LoginState>

    fun expireSession(): Completable

    fun isBiometricsAvailable(): Single<Boolean>

    fun switchFingerPrint(enabled: Boolean, username: String? = null, password: String? = null): Completable

    fun isBiometricEnabled(): Single<Boolean>

    fun clearCredentials(): Completable
}
