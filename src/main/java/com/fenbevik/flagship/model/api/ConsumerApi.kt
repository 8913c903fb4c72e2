/*
 * Back-end API for the consumer (patient) account; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface ConsumerApi : Configurable
