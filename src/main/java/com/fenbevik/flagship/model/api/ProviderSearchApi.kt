/*
 * Back-end API for provider search; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface ProviderSearchApi : Configurable
