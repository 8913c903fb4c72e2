/*
 * Registers the configuration service, the sign-in service, the named API executors and the
 * analytics trackers. The Configurator and the AuthenticationCallback come from globalModule
 * (system/injection's ConfiguratorDefinition and AuthenticationCallbackFactory).
 */
package com.fenbevik.flagship.coreapi.injection

import androidx.security.crypto.MasterKey
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.core.tracker.Tracker
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.AuthApiExecutor
import com.fenbevik.flagship.coreapi.NonAuthApiExecutor
import com.fenbevik.flagship.coreapi.OkHttpAuthenticator
import com.fenbevik.flagship.coreapi.SalesForceApiExecutor
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApiImpl
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.stubs.keystore.AndroidKeyStoreStandIn
import com.fenbevik.flagship.system.config.ConfigurationServiceImpl
import com.fenbevik.tracker.AmplitudeTracker
import com.fenbevik.tracker.AnalyticsImpl
import com.fenbevik.tracker.AppcenterCrashTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each single is created on first request and then shared. A named definition is found only
 * through the same qualifier string, so the names here and in the get(named(...)) calls must match
 * exactly.
 */
val coreApiModule = module {
    single {
        AndroidKeyStoreStandIn.installIfMissing()
        // Builds the master key with the AES256_GCM scheme for any definition that asks for a
        // MasterKey.
        MasterKey.Builder(androidContext()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }
    single<ConfigurationService> { ConfigurationServiceImpl(androidContext(), get()) }
    // Config.defaultConfig blocks until the stored or bundled configuration is read. It runs again
    // for each definition that calls it (here and for both trackers), so each of them does its own
    // read.
    single<AuthenticationApi> { AuthenticationApiImpl(androidContext(), get(), get(), Config.defaultConfig(get())) }
    single { OkHttpAuthenticator(get()) }
    // The constructor argument is resolved by type from the loaded modules.
    single<ApiExecutor>(named("auth_executor")) { AuthApiExecutor(get()) }
    single<ApiExecutor>(named("non_auth_executor")) { NonAuthApiExecutor() }
    single<ApiExecutor>(named("salesforce_executor")) { SalesForceApiExecutor() }
    single<Tracker>(named("TRACKER_AMPLITUDE")) { AmplitudeTracker(androidContext(), Config.defaultConfig(get())) }
    single<Tracker>(named("TRACKER_CRASHES_APPCENTER")) { AppcenterCrashTracker(androidContext(), Config.defaultConfig(get())) }
    // The analytics facade receives exactly the two named trackers, in this list order.
    single<Analytics> {
        AnalyticsImpl(listOf(get(named("TRACKER_AMPLITUDE")), get(named("TRACKER_CRASHES_APPCENTER"))))
    }
    single { ConnectivityDetector(androidContext()) }
}
