/*
 * HealthRecordsApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.visits.VisitEntry
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

class RetrofitHealthRecordsApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : HealthRecordsApi {

    /**
     * Retrofit turns this interface into the HTTP calls; the path is relative to the base the
     * executor is given.
     */
    private interface Endpoints {
        @GET("healthrecords/{phrId}/visits")
        fun getVisits(@Path("phrId") phrId: String): Single<List<VisitEntry>>
    }

    /**
     * Asked of the executor on every read, built from the consumer service of whatever
     * configuration is current, so a new configuration applies from the next request on.
     */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * The phrId fills the path, e.g. "abc" gives healthrecords/abc/visits, and the executor then
     * runs the Retrofit call.
     */
    override fun getVisits(phrId: String): Single<List<VisitEntry>> = executor.makeRequest(api.getVisits(phrId))
}
