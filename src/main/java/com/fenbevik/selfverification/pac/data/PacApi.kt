/*
 * Back-end API for patient access code (PAC) self-verification; rebuilt when a new configuration arrives.
 */
package com.fenbevik.selfverification.pac.data

import com.fenbevik.flagship.core.config.Configurable

interface PacApi : Configurable
