/*
 * Back-end API for the care team; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface CareTeamApi : Configurable
