/*
 * WhatIsNewApi over Retrofit, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Its one endpoint marks the "what's new" notes as viewed for a person.
 */
class RetrofitWhatIsNewApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : WhatIsNewApi {

    /**
     * Returns a Completable, so only success or failure comes back and no response body is read.
     */
    private interface Endpoints {
        @PUT("whatsnew/{phrId}")
        fun putShouldShowWhatIsNew(@Path("phrId") phrId: String, @Body viewed: Map<String, Boolean>): Completable
    }

    /**
     * Swaps the stored configuration; the next call to putShouldShowWhatIsNew builds its endpoints
     * from it.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * Builds the endpoints inline on each call, with no extra adapter factories, and wraps the
     * flag in a one-key body, e.g. true gives {"viewed": true}.
     */
    override fun putShouldShowWhatIsNew(phrId: String, viewed: Boolean): Completable = executor.makeRequest(
        executor.getApiInstance(configuration.services.consumer, Endpoints::class.java)
            .putShouldShowWhatIsNew(phrId, mapOf("viewed" to viewed))
    )
}
