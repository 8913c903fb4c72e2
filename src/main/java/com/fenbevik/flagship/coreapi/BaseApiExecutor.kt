/*
 * The shared part of the API executors: the OkHttp client and Retrofit instance per service, and
 * the request policy. Subclasses add their own headers (addNetworkInterceptors).
 */
package com.fenbevik.flagship.coreapi

import com.fenbevik.flagship.core.config.Service
import com.fenbevik.flagship.coreapi.extensions.processApiError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Subclasses supply only the headers and interceptors. Every service client shares the same Moshi,
 * timeout and Rx setup.
 */
abstract class BaseApiExecutor : ApiExecutor {

    /**
     * getApiInstance calls this once for each client, after the timeouts are set and before build,
     * so a subclass can add interceptors or an authenticator for that service. An empty body adds
     * nothing.
     */
    abstract fun addNetworkInterceptors(builder: OkHttpClient.Builder, service: Service)

    override fun <T> getApiInstance(
        service: Service,
        api: Class<T>,
        adapters: List<Any>,
        factories: List<JsonAdapter.Factory>
    ): T {
        // Each call builds its own Moshi. Factories are added before adapters, and Moshi consults
        // entries in the order added, so a given factory is asked before any given adapter, and
        // both before Moshi's built-in adapters.
        val moshi = Moshi.Builder().apply {
            factories.forEach { add(it) }
            adapters.forEach { add(it) }
        }.build()
        // Every client gets the 180 s connect and read limits. The shorter 60 s limit of
        // makeRequest therefore comes from the Rx timeout, not from OkHttp.
        val client = OkHttpClient.Builder()
            .connectTimeout(EXTRA_LONG_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(EXTRA_LONG_TIMEOUT, TimeUnit.SECONDS)
            .also { addNetworkInterceptors(it, service) }
            .build()
        // Relative endpoint paths resolve against service.baseUrl, which Retrofit requires to end
        // in a slash.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(service.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(api)
    }

    /**
     * The timeout sits before onErrorResumeNext, so a TimeoutException after 60 s goes through
     * processApiError just like an HTTP or network failure. subscribeOn runs the call on the IO
     * pool, and observeOn delivers the result or the mapped error on the main thread.
     */
    override fun <T> makeRequest(request: Single<T>): Single<T> =
        request.timeout(TIMEOUT, TimeUnit.SECONDS)
            .onErrorResumeNext { error: Throwable -> Single.error(error.processApiError()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun makeRequest(request: Completable): Completable = run(request, TIMEOUT)

    /**
     * Same pipeline as the Completable makeRequest, but with a 180 s limit instead of 60 s.
     */
    override fun makeExtraLongRequest(request: Completable): Completable = run(request, EXTRA_LONG_TIMEOUT)

    private fun run(request: Completable, timeout: Long): Completable =
        request.timeout(timeout, TimeUnit.SECONDS)
            .onErrorResumeNext { error: Throwable -> Completable.error(error.processApiError()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Both values are in seconds.
     */
    companion object {
        const val TIMEOUT = 60L
        const val EXTRA_LONG_TIMEOUT = 180L
    }
}
