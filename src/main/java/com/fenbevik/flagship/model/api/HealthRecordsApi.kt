/*
 * Back-end API for health records; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface HealthRecordsApi : Configurable
