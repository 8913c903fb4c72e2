/*
 * Loads the app's configuration: from the configuration host (falling back as the implementation
 * decides), the stored copy of the last one fetched, or the copy bundled with the app.
 */
package com.fenbevik.flagship.coreapi.config

import com.fenbevik.flagship.core.config.Configuration
import io.reactivex.Single

interface ConfigurationService {
    fun loadConfiguration(): Single<Configuration>

    fun loadStoredConfiguration(): Single<Configuration>

    fun loadBundledConfiguration(): Single<Configuration>
}
