/*
 * Builds the Retrofit API objects of one service and runs their calls: on the IO scheduler, with
 * the result on the main thread, within a time limit, and with every failure mapped to an
 * ApiException (ApiResponse). The named executors differ in the headers they add.
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.config.Service
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.Single

interface ApiExecutor {
    fun <T> getApiInstance(
        service: Service,
        api: Class<T>,
        adapters: List<Any> = emptyList(),
        factories: List<JsonAdapter.Factory> = emptyList()
    ): T

    fun <T> makeRequest(request: Single<T>): Single<T>

    fun makeRequest(request: Completable): Completable

    fun makeExtraLongRequest(request: Completable): Completable
}
