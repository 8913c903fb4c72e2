/*
 * GoogleFitRepository over the Google Fit API.
 */
package com.fenbevik.flagship.model.googlefit

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.GoogleFitApi

/**
 * Implements GoogleFitRepository, keeping the Google Fit API and the shared in-memory store, both
 * passed in at construction.
 */
class GoogleFitRepositoryImpl(
    private val googleFitApi: GoogleFitApi,
    private val inMemoryStorage: CoreInMemoryStorage
) : GoogleFitRepository
