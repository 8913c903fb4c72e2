/*
 * Sends analytics events and user ids to Amplitude, guided by the tracker entry named "amplitude"
 * in the current configuration. start initializes the SDK only when that entry has a non-empty api
 * key, and must run before events are logged. trackEvent turns event properties into a JSON object
 * through eventParams. The configuration can be replaced at any time, and amplitudeConfig reads it
 * afresh on each call.
 */
package com.fenbevik.tracker

import android.app.Application
import android.content.Context
import android.util.Log
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.tracker.EventTrack
import com.fenbevik.flagship.core.tracker.Tracker
import com.amplitude.api.Amplitude
import org.json.JSONException
import org.json.JSONObject

class AmplitudeTracker(val context: Context, configuration: Configuration): Tracker {

    companion object {
        const val TAG = "Tracker"
    }

    private var conf = configuration
    override var configuration: Configuration
        get() = conf
        set(value) {
            conf = value
        }

    val isAnalyticsEnabled: Boolean
        get() {
            // Elvis binds tighter than &&, so this is the enabled flag (false when the entry or
            // flag is missing) and the user not having opted out.
            return amplitudeConfig()?.enabled ?: false && amplitudeIsNotDisableByUserOptedOut()
        }

    override fun start() {
        if (apiKey().isNotEmpty()) {
            Log.i(TAG, "Amplitude Tracker start")
            // The application context is cast to Application for foreground tracking, so the
            // context must come from a regular Android application.
            Amplitude.getInstance()
                .initialize(context.applicationContext, apiKey())
                .enableForegroundTracking(context.applicationContext as Application)
                .trackSessionEvents(true)
                .setLogLevel(Log.INFO)
                .enableLogging(isAnalyticsEnabled)
        }
    }

    fun apiKey(): String {
        val tracker = amplitudeConfig()
        return tracker?.apiKey ?: ""
    }

    override fun trackEvent(eventTrack: EventTrack) {
        Log.i(TAG, "Amplitude Track Event: ${eventTrack.eventName}")
        Amplitude.getInstance().logEvent(eventTrack.eventName, eventParams(eventTrack))
    }

    override fun userId(id: String?) {
        id?.let {
            Amplitude.getInstance().setUserId(id)
        }?:run {
            Amplitude.getInstance().setUserId("")
            Amplitude.getInstance().regenerateDeviceId()
        }
    }

    override fun applyConfiguration(configuration: Configuration) {
        conf = configuration
    }

    fun eventParams(track: EventTrack): JSONObject {
        val parameters = JSONObject()
        track.properties?.forEach {
            try {
                // A property that JSONObject rejects is logged and left out while the rest are
                // still sent; the info log below runs for every property, rejected or not.
                parameters.put(it.key, it.value)
            } catch (e: JSONException) {
                Log.e(TAG, "Amplitude Track Event ${track.eventName} error serializing to JSONObject at property: ${it.key}:${it.value}")
            }
            Log.i(TAG, "Amplitude Track Event ${track.eventName} with property: ${it.key}:${it.value}")
        }
        return parameters
    }

    fun amplitudeIsNotDisableByUserOptedOut(): Boolean {
        return !Amplitude.getInstance().isOptedOut
    }

    fun amplitudeConfig() = configuration.analytics?.trackers?.firstOrNull { it.name == "amplitude" }
}
