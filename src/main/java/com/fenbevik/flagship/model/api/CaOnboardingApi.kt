/*
 * Back-end API for care-advocate onboarding; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface CaOnboardingApi : Configurable
