/*
 * Values kept on the device across runs of the app; cleared through the storage manager.
 */
package com.fenbevik.flagship.model.storage

import android.app.Application
import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.storage.StorageManager

class PersistentStorage(
    private val application: Application,
    private val storageManager: StorageManager,
    override var configuration: Configuration
) : Configurable {

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}
