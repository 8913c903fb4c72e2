/*
 * CaOnboardingApi over Retrofit on the consumer service, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.caonboarding.SetContactPreferenceTimeRequest
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * Two PUT requests on the consumer service. Each one gets its endpoint instance from the executor
 * on the configuration current at call time, then returns the Completable the executor wraps.
 */
class RetrofitCaOnboardingApi(
    override var configuration: Configuration,
    private val tokenApiExecutor: ApiExecutor
) : CaOnboardingApi {

    private interface Endpoints {
        /**
         * The request object is serialized as the JSON body, using the Kotlin adapter factory
         * added in the api getter.
         */
        @PUT("caonboarding/contact-preference-times")
        fun setContactPreferenceTime(@Body request: SetContactPreferenceTimeRequest): Completable

        @PUT("caonboarding/health-app")
        fun setConnectedHealthApp(@Body connection: Map<String, @JvmSuppressWildcards Any>): Completable
    }

    /**
     * A getter rather than a stored value, so a configuration change takes effect on the next
     * request with no rebuild.
     */
    private val api: Endpoints
        get() = tokenApiExecutor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * Completes when the executor's wrapped request completes, and fails with its error.
     */
    override fun setContactPreferenceTime(request: SetContactPreferenceTimeRequest): Completable =
        tokenApiExecutor.makeRequest(api.setContactPreferenceTime(request))

    /**
     * The map is sent as given, with its keys and values becoming the JSON body fields.
     */
    override fun setConnectedHealthApp(connection: Map<String, Any>): Completable =
        tokenApiExecutor.makeRequest(api.setConnectedHealthApp(connection))
}
