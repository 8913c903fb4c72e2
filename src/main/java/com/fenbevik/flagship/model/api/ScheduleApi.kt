/*
 * Back-end API for appointment scheduling; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface ScheduleApi : Configurable
