/*
 * Values kept in memory for this run of the app; cleared through the storage manager.
 */
package com.fenbevik.flagship.model.storage

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.storage.StorageManager

class InMemoryStorage(
    override var configuration: Configuration,
    private val storageManager: StorageManager
) : Configurable {

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
