/*
 * HealthJournalRepository over the health journal API.
 */
package com.fenbevik.flagship.model.healthjournal

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.HealthJournalApi
import com.fenbevik.flagship.model.storage.LocalStorage

/**
 * Implements HealthJournalRepository, keeping the health journal API, the shared in-memory store
 * and local storage as private properties supplied at construction.
 */
class HealthJournalRepositoryImpl(
    private val api: HealthJournalApi,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val localStorage: LocalStorage
) : HealthJournalRepository
