/*
 * Back-end API for feature flags; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface FeatureFlexingApi : Configurable
