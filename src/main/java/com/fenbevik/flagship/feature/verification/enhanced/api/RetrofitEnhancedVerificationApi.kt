/*
 * EnhancedVerificationApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.feature.verification.enhanced.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor

/**
 * Keeps the configuration and executor it was built with, and declares no requests of its own.
 */
class RetrofitEnhancedVerificationApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : EnhancedVerificationApi {
    /**
     * Only swaps the stored configuration; nothing else is rebuilt.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
