/*
 * Supplies the bearer token of the signed-in session to the authenticated API client and answers
 * a 401: it refreshes the session once and repeats the request with the new token; when the
 * refresh fails the session is expired and the 401 goes to the caller.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class OkHttpAuthenticator(private val authenticationApi: AuthenticationApi) : Authenticator {

    fun getBearerAuthToken(): String = authenticationApi.bearerAuthToken.orEmpty()

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        return try {
            authenticationApi.refreshSession().blockingGet()
            response.request.newBuilder().header("Authorization", getBearerAuthToken()).build()
        } catch (e: Exception) {
            Timber.e(e, "Session refresh failed")
            authenticationApi.expireSession().onErrorComplete().blockingAwait()
            null
        }
    }
}
