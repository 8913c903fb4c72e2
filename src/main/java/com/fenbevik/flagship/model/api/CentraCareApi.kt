/*
 * Back-end API for CentraCare locations and visit types; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface CentraCareApi : Configurable
