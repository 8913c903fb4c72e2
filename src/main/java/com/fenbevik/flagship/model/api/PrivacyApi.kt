/*
 * Back-end API for privacy settings; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface PrivacyApi : Configurable
