/*
 * Keeps storage and cache listeners in two in-memory lists. Each clear or fill request becomes one
 * Completable merged from the listeners present when the method is called.
 */
package com.fenbevik.flagship.core.storage

import io.reactivex.Completable

class StorageManagerImpl : StorageManager {

  private val storageListeners: MutableList<StorageListener> by lazy { mutableListOf() }

  private val cacheListeners: MutableList<CacheListener> by lazy { mutableListOf() }

  override fun addStorageListener(storageListener: StorageListener) {
    storageListeners.add(storageListener)
  }

  override fun removeStorageListener(storageListener: StorageListener) {
    storageListeners.remove(storageListener)
  }

  override fun clearStorageListeners() {
    storageListeners.clear()
  }

  override fun clearUserVolatileStorage(): Completable {
    // merge runs every listener together and completes when all finish. The first error fails the
    // whole result, and an empty list completes at once.
    return Completable.merge(storageListeners.map { it.clearUserVolatileStorage() })
  }

  override fun clearAllStorage(): Completable {
    return Completable.merge(storageListeners.map { it.clearAll() })
  }

  override fun addCacheListener(cacheListener: CacheListener) {
    cacheListeners.add(cacheListener)
  }

  override fun clearCacheListeners() {
    cacheListeners.clear()
  }

  override fun fillPrivateCache(): Completable {
    // Per-listener errors are swallowed here, so one failed private fill neither stops the others
    // nor fails the result.
    return Completable.merge(cacheListeners.map { it.fillPrivateCache().onErrorComplete() })
  }

  override fun fillPublicCache(): Completable {
    return Completable.merge(cacheListeners.map { it.fillPublicCache() })
  }

  override fun clearAllListeners() {
    clearStorageListeners()
    clearCacheListeners()
  }
}
