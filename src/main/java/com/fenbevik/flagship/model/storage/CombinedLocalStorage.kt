/*
 * LocalStorage that joins the persistent and in-memory stores.
 */
package com.fenbevik.flagship.model.storage

import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.core.storage.StorageManager

/**
 * Implements LocalStorage, keeping the persistent store, the in-memory store, file storage and the
 * storage manager, all passed in at construction.
 */
class CombinedLocalStorage(
    private val persistentStorage: PersistentStorage,
    private val inMemoryStorage: InMemoryStorage,
    private val fileStorage: FileStorage,
    private val storageManager: StorageManager
) : LocalStorage
