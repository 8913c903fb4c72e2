/*
 * ScheduleApi over Retrofit on the scheduling service, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.labandmammo.Region
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

class RetrofitScheduleApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : ScheduleApi {

    private interface Endpoints {
        /**
         * A new booking is a POST to the collection, and the service answers with the booked
         * Appointment.
         */
        @POST("scheduling/appointments")
        fun scheduleAppointment(@Body request: Map<String, @JvmSuppressWildcards Any?>): Single<Appointment>

        @GET("scheduling/regions")
        fun getRegions(): Single<List<Region>>

        /**
         * A reschedule is a PUT on one booking, with its id in the path.
         */
        @PUT("scheduling/appointments/{id}")
        fun rescheduleAppointment(@Path("id") id: String, @Body request: Map<String, @JvmSuppressWildcards Any?>): Single<Appointment>
    }

    /**
     * Asked of the executor on every read, built from the current configuration's consumer
     * service, so a configuration change applies from the next call on.
     */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * The map is sent as the JSON body just as the caller built it; no keys are added or checked
     * here.
     */
    override fun scheduleAppointment(request: Map<String, Any?>): Single<Appointment> =
        executor.makeRequest(api.scheduleAppointment(request))

    /**
     * Regions come back with their lab and imaging locations; expandable is left at its default
     * for the picker to set.
     */
    override fun getRegions(): Single<List<Region>> = executor.makeRequest(api.getRegions())

    /**
     * The id goes into the path and the map into the body, e.g. id "42" gives PUT
     * scheduling/appointments/42.
     */
    override fun rescheduleAppointment(appointmentId: String, request: Map<String, Any?>): Single<Appointment> =
        executor.makeRequest(api.rescheduleAppointment(appointmentId, request))
}
