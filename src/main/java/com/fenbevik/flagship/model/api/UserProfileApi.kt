/*
 * Back-end API for the user profile; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable

interface UserProfileApi : Configurable
