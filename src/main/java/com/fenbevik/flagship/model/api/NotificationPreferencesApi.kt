/*
 * Back-end API for notification preferences; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface NotificationPreferencesApi : Configurable
