/*
 * The executor for services called without a session: no headers added.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.config.Service
import okhttp3.OkHttpClient

class NonAuthApiExecutor : BaseApiExecutor() {

    override fun addNetworkInterceptors(builder: OkHttpClient.Builder, service: Service) {}
}
