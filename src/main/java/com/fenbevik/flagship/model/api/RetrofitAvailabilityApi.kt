/*
 * AvailabilityApi over Retrofit on the scheduling service, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Turns a slot query into a GET on the consumer service of the current configuration.
 */
class RetrofitAvailabilityApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : AvailabilityApi {

    private interface Endpoints {
        @GET("scheduling/providers/{npi}/slots")
        fun getSlots(@Path("npi") npi: String?, @Query("reason") reasons: List<String>): Single<List<AppointmentSlot>>
    }

    /**
     * A getter, so every access asks the executor for an instance built on the configuration
     * current then. applyConfiguration therefore needs to rebuild nothing.
     * KotlinJsonAdapterFactory lets Moshi read Kotlin classes by reflection.
     */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * The endpoint Single is wrapped by the executor before it is returned.
     */
    override fun getSlots(npi: String?, reasons: List<String>): Single<List<AppointmentSlot>> =
        executor.makeRequest(api.getSlots(npi, reasons))
}
