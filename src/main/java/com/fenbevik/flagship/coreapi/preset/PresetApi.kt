/*
 * Back-end API for presets (texts, allowed relationships); rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.coreapi.preset

import com.fenbevik.flagship.core.config.Configurable

interface PresetApi : Configurable
