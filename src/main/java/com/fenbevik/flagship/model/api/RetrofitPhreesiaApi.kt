/*
 * PhreesiaApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor

/**
 * Keeps the executor but declares no endpoints, so its only behavior is holding the current
 * configuration.
 */
class RetrofitPhreesiaApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : PhreesiaApi {
    /**
     * Swaps the stored configuration in place; nothing else in this class reads it.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
