/*
 * Back-end API for care-advocate chat messages; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface ChatMessageApi : Configurable
