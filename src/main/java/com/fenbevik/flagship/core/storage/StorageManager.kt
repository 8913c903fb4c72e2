/*
 * Declares a registry of StorageListener and CacheListener objects. It relays clear and fill
 * requests to all of them as a single Completable and offers methods to add and remove those
 * listeners.
 */
package com.fenbevik.flagship.core.storage

import io.reactivex.Completable

interface StorageManager {

  /**
   * Add a storage listener.
   */
  fun addStorageListener(storageListener: StorageListener)

  /**
   * Removes one storage listener. Cache listeners have no per-item removal and can only be cleared
   * together.
   */
  fun removeStorageListener(storageListener: StorageListener)

  /**
   * Remove any storage listener.
   */
  fun clearStorageListeners()

  /**
   * Asks every storage listener to clear its user volatile data
   */
  fun clearUserVolatileStorage(): Completable

  /**
   * Asks every storage listener to clear all its data
   */
  fun clearAllStorage(): Completable

  /**
   * Add a cache listener.
   */
  fun addCacheListener(cacheListener: CacheListener)

  /**
   * Remove any cache listeners.
   */
  fun clearCacheListeners()

  /**
   * Asks every cache listener to fill its private cache
   */
  fun fillPrivateCache(): Completable

  /**
   * Asks every cache listener to fill its public cache
   */
  fun fillPublicCache(): Completable

  /**
   * This will remove all the registered [CacheListener] and [StorageListener] objects.
   */
  fun clearAllListeners()
}
