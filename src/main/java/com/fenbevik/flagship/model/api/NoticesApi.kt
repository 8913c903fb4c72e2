/*
 * Back-end API for home-screen notices; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface NoticesApi : Configurable
