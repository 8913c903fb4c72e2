/*
 * Forwards each call unchanged to the MyChartUrlApi it is given and returns that api's result as
 * is. It adds no caching, threading or error handling of its own. The methods that take a Context
 * return a Single<String>, so the api produces those URLs asynchronously. The methods that take
 * tokens return a String at once. Delivery registration, research studies and patient pass all go
 * through the same getSSOURL call and differ only in the resource argument.
 */
package com.fenbevik.flagship.system.repository

import android.content.Context

import com.fenbevik.flagship.model.api.MyChartUrlApi

import io.reactivex.Single

class MyChartUrlRepositoryImpl(private val myChartUrlApi: MyChartUrlApi) : MyChartUrlRepository {
    override fun getAuntBerthaUrl(): String {
        return myChartUrlApi.getAuntBerthaUrl()
    }

    override fun getOnMyWayUrgentCareUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String> {
        return myChartUrlApi.getOnMyWayUrgentCareUrl(context, visitType, visitReason, departmentId)
    }

    override fun getOnMyWayEmergencyDepartmentUrl(context: Context, visitType: String, visitReason: String, departmentId: String): Single<String> {
        return myChartUrlApi.getOnMyWayEmergencyDepartmentUrl(context, visitType, visitReason, departmentId)
    }

    override fun getUrgentCareLabMammogramScheduleUrl(
        context: Context,
        visitType: String,
        visitReason: String,
        departmentId: String
    ): Single<String> {
        return myChartUrlApi.getUrgentCareLabMammogramScheduleUrl(context, visitType, visitReason, departmentId)
    }

    override fun isUserLoggedIn(): Boolean {
        return myChartUrlApi.isUserLoggedIn()
    }

    /**
     * The name differs from the api call it maps to, getSchedulingTicketURL. The ticket string is
     * passed through untouched.
     */
    override fun getSchedulingTicketFromSDK(context: Context, schedulingTicket: String): Single<String> {
        return myChartUrlApi.getSchedulingTicketURL(context, schedulingTicket)
    }

    override fun getUrgentCareERUrl(context: Context): Single<String> {
        return myChartUrlApi.getUrgentCareERUrl(context)
    }

    /**
     * ownerPhrId and the id, access and refresh tokens are forwarded in the same order getSSOURL
     * takes them. Swapping any two String arguments here would still compile.
     */
    override fun getRegisterForDeliveryUrl(
        ownerPhrId: String,
        idToken: String,
        accessToken: String,
        refreshToken: String,
        registerForDelivery: String
    ): String {
        return myChartUrlApi.getSSOURL(ownerPhrId, idToken, accessToken, refreshToken, registerForDelivery)
    }

    override fun getResearchStudiesUrl(
        ownerPhrId: String,
        idToken: String,
        accessToken: String,
        refreshToken: String,
        researchStudiesResource: String
    ): String {
        // This matches getRegisterForDeliveryUrl except for the last argument, so the same tokens
        // can yield either URL.
        return myChartUrlApi.getSSOURL(ownerPhrId, idToken, accessToken, refreshToken, researchStudiesResource)
    }

    override fun getPatientPassUrl(
        ownerPhrId: String,
        idToken: String,
        accessToken: String,
        refreshToken: String
    ): String {
        // Unlike the two token methods above, the resource comes from myChartUrlApi itself, so
        // callers pass only the tokens. getPatientPassUrl is called again on every invocation.
        return myChartUrlApi.getSSOURL(ownerPhrId, idToken, accessToken, refreshToken, myChartUrlApi.getPatientPassUrl())
    }
}
