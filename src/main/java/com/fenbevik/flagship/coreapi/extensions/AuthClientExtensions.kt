package com.fenbevik.flagship.coreapi.extensions

import com.okta.oidc.OktaIdToken
import com.okta.oidc.clients.AuthClient

/**
 * Gets the Auth Token from [AuthClient]
 *
 * @return A string representing the Auth Token
 */
fun AuthClient.getAuthToken(): String? = tryOrNull { sessionClient.tokens?.accessToken }

/**
 * Gets the Bearer Auth Token from [AuthClient]
 *
 * @return A string representing the Bearer Auth Token
 */
fun AuthClient.getBearerAuthToken(): String? = tryOrNull { sessionClient.tokens?.accessToken?.let { "Bearer $it" } }

/**
 * Gets the refresh token from [AuthClient]
 *
 * @return A string representing the Refresh Token
 */
fun AuthClient.getRefreshToken(): String? = tryOrNull { sessionClient.tokens?.refreshToken }

/**
 * Gets the id token from [AuthClient]
 *
 * @return A string representing the ID token
 */
fun AuthClient.getIdToken(): String? = tryOrNull { sessionClient.tokens?.idToken }

/**
 * Gets the Okta ID from [AuthClient]
 *
 * @return A string representing the Okta ID
 */
fun AuthClient.getOktaId(): String? = getIdToken()?.let { OktaIdToken.parseIdToken(it).claims.sub }

/**
 * Does the [AuthClient] have an authenticated session?
 *
 * @return `true` if there is a current session; `false` otherwise
 */
fun AuthClient.isLoggedIn() = tryOrNull { sessionClient.isAuthenticated } ?: false
