/*
 * ChatMessageApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor

class RetrofitChatApi(
    override var configuration: Configuration,
    private val tokenApiExecutor: ApiExecutor
) : ChatMessageApi {
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
