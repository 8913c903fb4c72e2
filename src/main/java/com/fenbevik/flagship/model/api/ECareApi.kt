/*
 * Back-end API for e-care visits; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface ECareApi : Configurable
