/*
 * The app back end's portal (MyChart) API, as InitializationImpl uses it: registers the device's
 * push token. Written as the one member InitializationImpl calls; the full API belongs to the
 * app's model/api layer.
 */
package com.fenbevik.flagship.model.api

fun interface MyChartUrlApi {

    fun registerNotifications(token: String)
}
