/*
 * The MyChart web addresses on the consumer service of the current configuration: urgent care,
 * On My Way, scheduling tickets and single-sign-on pages; and push-token registration.
 */
package com.fenbevik.flagship.model.api

import android.content.Context
import android.net.Uri
import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

/**
 * Most methods build MyChart page addresses on the consumer base URL without any request. Only
 * registerNotifications calls the server. The one piece of state is ssoOwner, set by getSSOURL and
 * read by isUserLoggedIn.
 */
class MyChartUrlApi(
    override var configuration: Configuration,
    private val executor: ApiExecutor
) : Configurable {

    /**
     * The single Retrofit endpoint, resolved against the consumer service by the executor.
     */
    private interface Endpoints {
        @POST("mychart/notifications/register")
        fun registerNotifications(@Body body: Map<String, String>): Completable
    }

    /** The owner of the last single-sign-on address built, while that session stands. */
    private var ssoOwner: String? = null

    /**
     * Addresses built afterwards use the new base URL, because page() reads configuration on every
     * call.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * appendEncodedPath keeps the slashes in paths such as "onmyway/urgentcare" as segment
     * separators, and adds them under "mychart/".
     */
    private fun page(path: String): Uri.Builder =
        Uri.parse(configuration.services.consumer.baseUrl).buildUpon().appendEncodedPath("mychart/$path")

    /**
     * fromCallable defers building to subscription time, so the configuration read is the one
     * current then. appendQueryParameter encodes each value, so spaces or "&" in a reason cannot
     * break the query.
     */
    private fun visit(path: String, visitType: String, visitReason: String, departmentId: String): Single<String> =
        Single.fromCallable {
            // For example, type "UC", reason "cough" and department "12" give
            // ".../mychart/onmyway/urgentcare?visitType=UC&reason=cough&departmentId=12".
            page(path).appendQueryParameter("visitType", visitType).appendQueryParameter("reason", visitReason)
                .appendQueryParameter("departmentId", departmentId).build().toString()
        }

    /**
     * Built at once and returned directly, unlike the visit pages, which come back in a Single.
     */
    fun getAuntBerthaUrl(): String = page("auntbertha").build().toString()

    fun getOnMyWayUrgentCareUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String> =
        visit("onmyway/urgentcare", visitType, visitReason, departmentId)

    fun getOnMyWayEmergencyDepartmentUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String> =
        visit("onmyway/emergency", visitType, visitReason, departmentId)

    fun getUrgentCareLabMammogramScheduleUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String> =
        visit("schedule/labmammogram", visitType, visitReason, departmentId)

    /**
     * Becomes true once getSSOURL has run. No shown method sets ssoOwner back to null, and
     * applyConfiguration leaves it as is.
     */
    fun isUserLoggedIn(): Boolean = ssoOwner != null

    /**
     * The ticket is passed as an encoded query value on the schedule page.
     */
    fun getSchedulingTicketURL(context: Context, schedulingTicket: String): Single<String> =
        Single.fromCallable { page("schedule").appendQueryParameter("ticket", schedulingTicket).build().toString() }

    fun getUrgentCareERUrl(context: Context): Single<String> = Single.fromCallable { page("urgentcare/er").build().toString() }

    /**
     * Returns the bare path text, not an address on the base URL.
     */
    fun getPatientPassUrl(): String = "patientpass"

    fun getSSOURL(ownerPhrId: String, idToken: String, accessToken: String, refreshToken: String, resource: String): String {
        // Recorded before the address is built, so isUserLoggedIn reports true from this call on.
        ssoOwner = ownerPhrId
        // The tokens travel as query parameters in this fixed order: owner, idToken, accessToken,
        // refreshToken, resource.
        return page("sso").appendQueryParameter("owner", ownerPhrId).appendQueryParameter("idToken", idToken)
            .appendQueryParameter("accessToken", accessToken).appendQueryParameter("refreshToken", refreshToken)
            .appendQueryParameter("resource", resource).build().toString()
    }

    fun registerNotifications(token: String) {
        // A Retrofit instance is obtained on each call, for the consumer service of the
        // configuration current then.
        val api = executor.getApiInstance(configuration.services.consumer, Endpoints::class.java)
        // Subscribed here, so the call runs at once and the caller gets no result. Success is
        // ignored and failure is only logged.
        executor.makeRequest(api.registerNotifications(mapOf("token" to token)))
            .subscribe({}, { Timber.e(it, "Push token not registered") })
    }
}
