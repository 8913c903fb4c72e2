/*
 * Back-end API for enhanced identity verification; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.feature.verification.enhanced.api

import com.fenbevik.flagship.core.config.Configurable

interface EnhancedVerificationApi : Configurable
