/*
 * Back-end API for bills and payments; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface BillingApi : Configurable
