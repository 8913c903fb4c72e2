/*
 * Back-end API for Phreesia check-in; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface PhreesiaApi : Configurable
