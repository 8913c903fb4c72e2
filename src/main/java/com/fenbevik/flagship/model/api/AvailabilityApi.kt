/*
 * Back-end API for appointment availability; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface AvailabilityApi : Configurable
