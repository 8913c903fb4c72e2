/*
 * The MyChart web addresses the app opens (urgent care, On My Way, scheduling tickets, SSO pages).
 */
package com.fenbevik.flagship.system.repository

import android.content.Context
import io.reactivex.Single

/**
 * Declares how the app gets MyChart addresses. The plain getters and builders return a String at
 * once. Each call that takes a Context returns a Single, so callers must subscribe to get the
 * address and must handle its error.
 */
interface MyChartUrlRepository {

    fun getAuntBerthaUrl(): String

    /**
     * The urgent care, emergency department and scheduling calls share one signature: visit type,
     * visit reason and department id.
     */
    fun getOnMyWayUrgentCareUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String>

    fun getOnMyWayEmergencyDepartmentUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String>

    fun getUrgentCareLabMammogramScheduleUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String>

    fun isUserLoggedIn(): Boolean

    fun getSchedulingTicketFromSDK(context: Context, schedulingTicket: String): Single<String>

    fun getUrgentCareERUrl(context: Context): Single<String>

    /**
     * Returns the address at once, and the caller must already hold the PHR id and all three
     * tokens.
     */
    fun getRegisterForDeliveryUrl(ownerPhrId: String, idToken: String, accessToken: String, refreshToken: String, registerForDelivery: String): String

    fun getResearchStudiesUrl(ownerPhrId: String, idToken: String, accessToken: String, refreshToken: String, researchStudiesResource: String): String

    fun getPatientPassUrl(ownerPhrId: String, idToken: String, accessToken: String, refreshToken: String): String
}
