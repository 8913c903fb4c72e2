/*
 * Hands a newly loaded configuration to every Configurable the app registered with it.
 */
package com.fenbevik.flagship.core.config

class Configurator(val configurables: List<Configurable>) {

    fun applyConfiguration(configuration: Configuration) {
        configurables.forEach {
            it.configuration = configuration
            it.applyConfiguration(configuration)
        }
    }
}
