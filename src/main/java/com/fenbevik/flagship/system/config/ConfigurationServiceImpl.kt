package com.fenbevik.flagship.system.config

import android.content.Context

import androidx.security.crypto.MasterKey

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.domain.configuration.Environment
import com.fenbevik.flagship.core.model.domain.errors.OutdatedVersionError
import com.fenbevik.flagship.coreapi.config.DefaultConfigurationService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Simple configuration service.
 *
 * - Loads the initial configuration and, if successful, stores it
 * - If unsuccessful for any reason other than an outdated version, it will attempt to load the stored one
 * - If that fails, it will load the bundled one
 */
class ConfigurationServiceImpl(
    context: Context,
    masterKey: MasterKey
) : DefaultConfigurationService(context, masterKey) {

    /**
     * Production is the build path used when nothing else selects an environment; changing it
     * repoints every build that relies on the default.
     */
    override val defaultBuildPath: String
        get() {
            return Environment.PRD.path
        }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so callers may touch UI
     * directly in the result.
     */
    override fun loadConfiguration(): Single<Configuration> {
        // Storing happens only after a successful load, so a failed fetch never overwrites the
        // stored copy. A failed store also falls through to the stored, then bundled,
        // configuration.
        return loadInitialConfiguration()
            .flatMap { newConfiguration ->
                storeConfiguration(newConfiguration)
                    .toSingleDefault(newConfiguration)
            }
            .onErrorResumeNext { error ->
                // Pass along any errors due to an outdated version
                if (error is OutdatedVersionError) Single.error(error) else loadStoredConfiguration()
            }
            .onErrorResumeNext { error ->
                // Pass along any errors due to an outdated version
                if (error is OutdatedVersionError) Single.error(error) else loadBundledConfiguration()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
