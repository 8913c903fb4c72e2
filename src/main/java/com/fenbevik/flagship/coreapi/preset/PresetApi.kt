/*
 * Back-end API for presets (texts, allowed relationships); rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.coreapi.preset

import com.fenbevik.flagship.core.config.Configurable

interface PresetApi : Configurable {
    /** The relation type ids a minor may be registered under; null when the presets set no limit. */
    fun getMinorAllowedRelationships(): List<String>?
}
