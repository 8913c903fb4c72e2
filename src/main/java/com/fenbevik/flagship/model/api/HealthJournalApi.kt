/*
 * Back-end API for health journal entries; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface HealthJournalApi : Configurable
