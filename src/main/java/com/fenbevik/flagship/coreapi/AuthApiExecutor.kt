/*
 * Sets up the OkHttp client for authenticated APIs. A network interceptor adds an Authorization
 * header and a fixed User-Agent to each request, and OkHttpAuthenticator also answers
 * authentication challenges.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.config.Service
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class AuthApiExecutor(
    val okHttpAuthenticator: OkHttpAuthenticator
) : BaseApiExecutor() {

    override fun addNetworkInterceptors(builder: OkHttpClient.Builder, service: Service) {
        builder.addNetworkInterceptor(Interceptor {
            val newChain = it.request().newBuilder()
            // The bearer token is fetched on every request rather than once when the client is
            // built.
            newChain.header("Authorization", okHttpAuthenticator.getBearerAuthToken())
            newChain.header("User-Agent", "Mobile/Android-5.1.1-4105")
            it.proceed(newChain.build())
        })
        builder.authenticator(okHttpAuthenticator)
    }
}
