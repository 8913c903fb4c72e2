/*
 * IdentityApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.corefeature.io.identity

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor

class RetrofitIdentityApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : IdentityApi {
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
