/*
 * Sets up the OkHttp client for this service with an application interceptor that stamps each
 * request with the service's Token and a fixed User-Agent.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.config.Service
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class SalesForceApiExecutor : BaseApiExecutor() {

    override fun addNetworkInterceptors(builder: OkHttpClient.Builder, service: Service) {
        builder.addInterceptor(Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            // A null token is sent as an empty header value; the header is not left out.
            requestBuilder.header("Token", service.getToken() ?: "")
            requestBuilder.header("User-Agent", "Mobile/Android-5.1.1-4105")
            chain.proceed(requestBuilder.build())
        })
    }

    companion object
}
