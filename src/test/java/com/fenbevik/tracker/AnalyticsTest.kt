/*
 * Starts the stub backend with a configuration whose first tracker entry turns Amplitude on, lets
 * the splash screen load and apply that configuration, then tracks one event through the injected
 * Analytics and checks the Amplitude SDK got it with its property. The tracker list belongs to the
 * shared stub configuration, so the test writes entry 0 and the @After step writes a disabled
 * entry back.
 */
package com.fenbevik.tracker

import com.amplitude.api.Amplitude
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Analytics: once the configuration keys Amplitude, the app's events reach the Amplitude SDK. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * Writes through this reference change the stub configuration's own tracker list, not a copy
     * held by the test.
     */
    private val trackers = StubServer.configuration.trackers

    @After
    fun stop() {
        // Puts a disabled entry back so later tests do not see the tracker turned on by this one.
        trackers[0] = mapOf("name" to "amplitude", "enabled" to false, "apiKey" to "")
    }

    @Test
    fun eventsGoToAmplitudeWhenTheConfigurationKeysIt() {
        StubServer.start()
        StubServer.configuration.available = true
        trackers[0] = mapOf("name" to "amplitude", "enabled" to true, "apiKey" to "stand-in-amplitude-key")
        val koin = GlobalContext.get().koin
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val service = koin.get<ConfigurationService>()
        // Polls until a stored configuration can be read; blockingGet throws while none is stored,
        // and runCatching turns that into a failed result.
        idleUntil { runCatching { service.loadStoredConfiguration().blockingGet() }.isSuccess }
        // and applied (the splash's view model holds the configurables from its start)
        idleUntil { koin.get<AuthenticationApi>().configuration.environment == "PRD" }

        // Events are caught before the SDK stores or uploads them.
        val seen = CopyOnWriteArrayList<JSONObject>()
        // The middleware sees every event the SDK logs, so the list may hold other events too;
        // that is why the test searches it by event_type below.
        Amplitude.getInstance().addEventMiddleware { payload, _ -> seen += payload.event }
        koin.get<Analytics>().track {
            name = "pageViewed"
            "Page Name" to "Home"
        }
        // The event may reach the middleware after track returns, so the test waits for it before
        // reading it.
        idleUntil { seen.any { it.getString("event_type") == "pageViewed" } }
        val event = seen.first { it.getString("event_type") == "pageViewed" }
        assertEquals("Home", event.getJSONObject("event_properties").getString("Page Name"))
    }
}
