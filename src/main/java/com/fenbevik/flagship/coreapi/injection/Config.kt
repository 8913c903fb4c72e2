/*
 * The configuration the API objects are first built with, before the start's fetch hands them the
 * fetched one through the Configurator: the stored copy of the last fetch, else the bundled one.
 */
package com.fenbevik.flagship.coreapi.injection

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.config.ConfigurationService

object Config {

    fun defaultConfig(configurationService: ConfigurationService): Configuration =
        configurationService.loadStoredConfiguration()
            .onErrorResumeNext(configurationService.loadBundledConfiguration())
            .blockingGet()
}
