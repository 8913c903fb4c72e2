/*
 * SseSignal over one SseConnection, set up from the configuration.
 */
package com.fenbevik.flagship.system.serversideevent

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage

/**
 * Holds the signal's current configuration and swaps it whenever applyConfiguration is called. The
 * in-memory store and the connection stay fixed from construction.
 */
class SseSignalService(
    config: Configuration,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val connector: SseConnection
) : SseSignal {

    override var configuration: Configuration = config

    override fun applyConfiguration(configuration: Configuration) {
        // Only the reference is replaced; nothing here reconnects or notifies anyone.
        this.configuration = configuration
    }
}
