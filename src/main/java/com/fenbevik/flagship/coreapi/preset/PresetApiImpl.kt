/*
 * PresetApi over Retrofit.
 */
package com.fenbevik.flagship.coreapi.preset

import com.fenbevik.flagship.core.config.Configuration

class PresetApiImpl(
    override var configuration: Configuration
) : PresetApi {
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /** No presets are fetched yet, so they set no limit. */
    override fun getMinorAllowedRelationships(): List<String>? = null
}
