/*
 * CareTeamApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.findcare.provider.Provider
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import retrofit2.http.GET

/**
 * One GET on the consumer service, with the endpoint built per call from the current
 * configuration.
 */
class RetrofitCareTeamApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : CareTeamApi {

    private interface Endpoints {
        /**
         * Relative path, resolved against the consumer service base URL that the executor is
         * given.
         */
        @GET("careteam/providers")
        fun getCareTeam(): Single<List<Provider>>
    }

    /**
     * Rebuilt on each access, so applyConfiguration only needs to replace the field.
     */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * The response is deserialized into Provider objects, with KotlinJsonAdapterFactory for Kotlin
     * classes.
     */
    override fun getCareTeam(): Single<List<Provider>> = executor.makeRequest(api.getCareTeam())
}
