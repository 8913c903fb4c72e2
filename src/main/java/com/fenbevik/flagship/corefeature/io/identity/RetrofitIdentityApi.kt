/*
 * IdentityApi over Retrofit on the consumer service, run by the given executor.
 */
package com.fenbevik.flagship.corefeature.io.identity

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.fenbevik.flagship.core.model.legal.TermsAndConditions
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Every call goes through executor.makeRequest, so it runs on the IO scheduler, answers on the
 * main thread and fails with the executor's mapped errors. The code that constructs this class
 * chooses the executor, and with it the headers sent.
 */
class RetrofitIdentityApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : IdentityApi {

    /**
     * Paths are relative to the consumer service's base URL.
     */
    private interface Endpoints {
        @GET("identity/profile")
        fun getUserProfile(): Single<Person>

        @GET("identity/profiles/{personId}")
        fun getProfile(@Path("personId") personId: String?): Single<Person>

        @PUT("identity/profile/location")
        fun setPreferredLocation(@Body location: Map<String, @JvmSuppressWildcards Any?>): Completable

        @POST("identity/registration")
        fun startRegistration(@Body registration: Map<String, String>): Completable

        /**
         * Wrapped in Response so that a 204 with no body reaches the code instead of failing in
         * the converter. With this wrapper, Retrofit no longer turns a non-2xx status into an
         * error on its own.
         */
        @GET("identity/terms")
        fun getTermsAndConditions(): Single<Response<TermsAndConditions>>

        @POST("identity/terms/accept")
        fun acceptTermsAndConditions(): Completable
        @POST("identity/invitations/{invitationCode}/verify")
        fun verifyInvitation(@Path("invitationCode") invitationCode: String): Single<Map<String, @JvmSuppressWildcards Any>>

        @POST("identity/invitations/{invitationCode}/accept")
        fun acceptInvitation(@Path("invitationCode") invitationCode: String, @Body acceptance: Map<String, String>): Completable
    }

    /**
     * A getter, not a stored value: every access builds a new Retrofit object from the current
     * configuration, so a configuration set through applyConfiguration applies from the next call
     * on. KotlinJsonAdapterFactory lets Moshi read Kotlin classes by reflection.
     */
    private val api: Endpoints
        get() = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    /**
     * Only swaps the reference; a request already built keeps its old base URL.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    override fun getUserProfile(): Single<Person> = executor.makeRequest(api.getUserProfile())

    override fun getProfile(personId: String?): Single<Person> = executor.makeRequest(api.getProfile(personId))

    override fun setPreferredLocation(location: Map<String, Any?>): Completable =
        executor.makeRequest(api.setPreferredLocation(location))

    override fun startRegistration(registration: Map<String, String>): Completable =
        executor.makeRequest(api.startRegistration(registration))

    /** 204 (no body) means the account has accepted the current terms. */
    override fun getTermsAndConditions(): Maybe<TermsAndConditions> =
        executor.makeRequest(api.getTermsAndConditions()).flatMapMaybe { response ->
            if (!response.isSuccessful) throw HttpException(response)
            // A 2xx with a body emits that body, and a null body (204) completes empty. A non-2xx
            // status is thrown as HttpException inside flatMapMaybe, so it reaches subscribers as
            // the Maybe's error.
            response.body()?.let { Maybe.just(it) } ?: Maybe.empty()
        }

    override fun acceptTermsAndConditions(): Completable = executor.makeRequest(api.acceptTermsAndConditions())
    /**
     * Returns the raw JSON object as a map; the repository reads hasCredentials from it.
     */
    override fun verifyInvitation(invitationCode: String): Single<Map<String, Any>> =
        executor.makeRequest(api.verifyInvitation(invitationCode))

    override fun acceptInvitation(invitationCode: String, acceptance: Map<String, String>): Completable =
        executor.makeRequest(api.acceptInvitation(invitationCode, acceptance))
}
