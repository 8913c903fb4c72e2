/*
 * Turns on App Center crash reporting when the configuration has an "appcenter" tracker entry with
 * a non-empty api key, and passes user ids to App Center. Analytics events are ignored, and
 * applyConfiguration replaces the configuration that apiKey reads.
 */
package com.fenbevik.tracker

import android.app.Application
import android.content.Context
import android.util.Log
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.tracker.EventTrack
import com.fenbevik.flagship.core.tracker.Tracker
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes

class AppcenterCrashTracker(val context: Context, configuration: Configuration): Tracker {

    companion object {
        const val TAG = "Tracker"
    }

    private var conf = configuration
    override var configuration: Configuration
        get() = conf
        set(value) {
            conf = value
        }

    override fun start() {
        if (apiKey().isNotEmpty()) {
            Log.i(TAG, "Appcenter Crash Tracker start")
            // Starts only the Crashes service; the application context must be an Application for
            // the cast to succeed.
            AppCenter.start(context.applicationContext as Application, apiKey(), Crashes::class.java)
        }
    }

    fun apiKey(): String {
        val tracker = appcenterConfig()
        return tracker?.apiKey ?: ""
    }

    override fun trackEvent(eventTrack: EventTrack) { /* unused */ }

    override fun userId(id: String?) {
        id?.let {
            AppCenter.setUserId(id)
        }?:run {
            // A null id is sent as an empty string.
            AppCenter.setUserId("")
        }
    }

    override fun applyConfiguration(configuration: Configuration) {
        conf = configuration
    }

    /**
     * The first entry named "appcenter" wins; the result is null when analytics or its tracker
     * list is missing.
     */
    fun appcenterConfig() = configuration.analytics?.trackers?.firstOrNull { it.name == "appcenter" }
}
