/*
 * Sends the account-verification HTTP calls through a Retrofit interface that authApiExecutor
 * builds for the consumer service of the current configuration. The interface instance is built in
 * init and rebuilt whenever applyConfiguration runs, so later calls go to the new service. Each
 * public method maps its nullable arguments onto a request body or path values and hands the
 * resulting call to authApiExecutor to run. The sessionId of an IdentityVerification, the type
 * verifyIdentity returns, is the path key for the other three calls.
 */
package com.fenbevik.flagship.feature.verification.account.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.deserializer.SerializeNulls
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.deserializer.DateDeserializer
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification
import com.fenbevik.flagship.coreverification.model.request.AccountVerificationRequest
import com.fenbevik.flagship.coreverification.model.request.PhoneVerificationRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.Date

class RetrofitAccountVerificationApi(
        override var configuration: Configuration,
        val authApiExecutor: ApiExecutor
) : Configurable, AccountVerificationApi {

    /**
     * Must run before any request, because api is lateinit and reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    init {
        configure(configuration)
    }

    interface Api {

        @POST("identity/verification/verifyIdentity")
        fun verifyIdentity(@Body request: AccountVerificationRequest): Single<IdentityVerification>

        @GET("identity/verification/{sessionId}")
        fun validateIdentityVerification(
                @Path("sessionId") sessionId: String?
        ): Completable

        @POST("phoneVerification/{sessionId}")
        fun verifyPhoneNumber(
                @Path("sessionId") sessionId: String?,
                @Body request: PhoneVerificationRequest
        ): Completable

        @PUT("phoneVerification/{sessionId}/code/{phoneVerificationCode}")
        fun sendPhoneNumberVerificationCode(
                @Path("sessionId") sessionId: String?,
                @Path("phoneVerificationCode") phoneVerificationCode: String?
        ): Completable

    }

    fun configure(configuration: Configuration) {
        val consumer = configuration.services.consumer
        // Adds DateDeserializer for reading responses and the SerializeNulls adapter factory for
        // writing requests, and reassigns api so that earlier callers also see the rebuilt
        // instance.
        api = authApiExecutor.getApiInstance(consumer, Api::class.java,
                listOf(
                        DateDeserializer()
                ),
                listOf(
                        SerializeNulls.JSON_ADAPTER_FACTORY
                )
        )
    }

    override fun applyConfiguration(newConfiguration: Configuration) {
        configure(newConfiguration)
    }

    private lateinit var api: Api

    override fun verifyAccount(
        phrId: String?,
        firstName: String?,
        lastName: String?,
        dateOfBirth: Date?,
        phoneNumber: String?,
        sessionId: String?
    ): Single<IdentityVerification> {

        // The request is built by position, so the order here must match the
        // AccountVerificationRequest constructor; the date goes through toFormat with the pattern
        // yyyy-MM-dd, and a null date leaves that field null.
        return authApiExecutor.makeRequest(
                api.verifyIdentity(
                        AccountVerificationRequest(
                                dateOfBirth?.toFormat("yyyy-MM-dd"),
                                firstName,
                                lastName,
                                phoneNumber,
                                phrId,
                                sessionId,
                                "self"
                        )
                )
        )
    }

    override fun validateIdentityVerification(verification: IdentityVerification?): Completable {
        // Uses the extra-long variant of the executor, unlike the other three calls.
        return authApiExecutor.makeExtraLongRequest(api.validateIdentityVerification(verification?.sessionId))
    }

    override fun startPhoneNumberVerification(verification: IdentityVerification?, number: IdentityPhoneNumber?, isTextMessage: Boolean?): Completable {
        val phoneNumberId = number?.phoneNumberId
        // true becomes "PHONE", false becomes "IVR", and null stays null in the request.
        val textMessageType = isTextMessage?.let {
            if (it) {
                "PHONE"
            } else {
                "IVR"
            }
        }
        return authApiExecutor.makeRequest(api.verifyPhoneNumber(verification?.sessionId, PhoneVerificationRequest(phoneNumberId, textMessageType)))
    }

    override fun finishPhoneNumberVerification(verification: IdentityVerification?, verificationCode: String?): Completable {
        return authApiExecutor.makeRequest(api.sendPhoneNumberVerificationCode(verification?.sessionId, verificationCode))
    }

}
