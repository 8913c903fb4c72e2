/*
 * Robolectric tests of the remote configuration loaded when the app starts. With StubServer
 * serving an available PRD configuration, starting SplashActivity moves the TRACKER_AMPLITUDE
 * tracker from BUNDLED to PRD. It also leaves a stored configuration whose base URL is the
 * StubServer's. The second test shows loadConfiguration falling back to the stored copy when the
 * host is unavailable, and to the bundled copy once the encrypted preferences are cleared.
 */
package com.fenbevik.flagship.coreapi

import android.content.Context
import com.fenbevik.flagship.core.tracker.Tracker
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.config.DefaultConfigurationService
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The remote configuration job: fetched at the app's start from the configuration host. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigurationTest {
    /**
     * A getter, so each use reads the current global Koin.
     */
    private val koin get() = GlobalContext.get().koin

    @Before
    fun startServer() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
    }

    @Test
    fun startFetchesStoresAndAppliesTheHostsConfiguration() {
        val tracker = koin.get<Tracker>(named("TRACKER_AMPLITUDE"))
        // Before any fetch the tracker holds the BUNDLED configuration.
        assertEquals("BUNDLED", tracker.configuration.environment)

        Robolectric.buildActivity(SplashActivity::class.java).setup()

        idleUntil { tracker.configuration.environment == "PRD" }
        val stored = koin.get<ConfigurationService>().loadStoredConfiguration().blockingGet()
        // removeSuffix makes the comparison hold whether or not the StubServer URL ends in a
        // slash.
        assertEquals(StubServer.url.removeSuffix("/"), stored.okta.baseUrl)
    }

    @Test
    fun failingHostFallsBackToStoredThenBundledCopy() {
        val service = koin.get<ConfigurationService>()
        // The first load reaches the host, and its result becomes the stored copy used below.
        assertEquals("PRD", service.loadConfiguration().await().environment)

        StubServer.configuration.available = false
        StubServer.configuration.environment = "NEWER"
        // NEWER is never fetched while the host is unavailable, so getting PRD back shows that the
        // stored copy was used.
        assertEquals("PRD", service.loadConfiguration().await().environment)

        RuntimeEnvironment.getApplication()
            .getSharedPreferences(DefaultConfigurationService.ENCRYPTED_CONFIGURATION_PREF_NAME, Context.MODE_PRIVATE)
            .edit().clear().commit()
        // With the encrypted configuration preferences cleared there is no stored copy, leaving
        // only the bundled one.
        assertEquals("BUNDLED", service.loadConfiguration().await().environment)
    }
}
