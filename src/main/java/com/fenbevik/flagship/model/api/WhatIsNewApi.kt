/*
 * Back-end API for the "what's new" notes; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import io.reactivex.Completable

interface WhatIsNewApi : Configurable {
    fun putShouldShowWhatIsNew(phrId: String, viewed: Boolean): Completable
}
