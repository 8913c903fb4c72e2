/*
 * Back-end API for identity (profiles, registration); rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.corefeature.io.identity

import com.fenbevik.flagship.core.config.Configurable

interface IdentityApi : Configurable
