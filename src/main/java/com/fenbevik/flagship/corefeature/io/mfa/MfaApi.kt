/*
 * Back-end API for multi-factor sign-in codes; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.corefeature.io.mfa

import com.fenbevik.flagship.core.config.Configurable

interface MfaApi : Configurable
