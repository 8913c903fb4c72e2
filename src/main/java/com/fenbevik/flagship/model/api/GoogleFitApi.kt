/*
 * Back-end API for Google Fit links; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface GoogleFitApi : Configurable
