/*
 * A component built from the configuration (API clients, trackers, sign-in) that is rebuilt when a
 * new configuration arrives.
 */
package com.fenbevik.flagship.core.config

interface Configurable {
    var configuration: Configuration

    fun applyConfiguration(configuration: Configuration)
}
