/*
 * ProviderSearchApi over Retrofit on the scheduling service's provider directory, run by the given
 * executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class RetrofitProviderSearchApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : ProviderSearchApi {

    /**
     * Both calls sit under scheduling/providers on the consumer service, one searching and one
     * fetching a single provider.
     */
    private interface Endpoints {
        @GET("scheduling/providers")
        fun searchProviders(@Query("query") query: String): Single<List<ProviderData>>

        /**
         * The npi fills the last path segment, e.g. "123" gives scheduling/providers/123.
         */
        @GET("scheduling/providers/{npi}")
        fun getProvider(@Path("npi") npi: String?): Single<ProviderData>
    }

    /**
     * Asked of the executor on every read, built from the consumer service of the current
     * configuration, so a configuration passed in later applies from the next request.
     */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * The text goes out as a query parameter, e.g. "smith" gives scheduling/providers?query=smith;
     * the executor then runs the call.
     */
    override fun searchProviders(query: String): Single<List<ProviderData>> = executor.makeRequest(api.searchProviders(query))

    /**
     * Passes the npi through unchanged and lets the executor run the single-provider call.
     */
    override fun getProvider(npi: String?): Single<ProviderData> = executor.makeRequest(api.getProvider(npi))
}
