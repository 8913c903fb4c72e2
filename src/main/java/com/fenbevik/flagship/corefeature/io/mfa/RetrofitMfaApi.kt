/*
 * MfaApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.corefeature.io.mfa

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor

class RetrofitMfaApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : MfaApi {
    /**
     * Replaces the stored configuration; the executor given at construction stays the same.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
