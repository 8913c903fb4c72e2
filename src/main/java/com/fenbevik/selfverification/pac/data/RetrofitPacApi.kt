/*
 * PacApi over Retrofit, run by the given executor.
 */
package com.fenbevik.selfverification.pac.data

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor

class RetrofitPacApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : PacApi {
    /**
     * A new configuration replaces the held one in place; the executor given at construction stays
     * the same.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
