package com.fenbevik.flagship.core.storage

import io.reactivex.Completable

/**
 * Receives events to clear the data related to the current user
 */
interface StorageListener {

  /**
   * This method should clear all the in-memory data and non-persisted data
   */
  fun clearUserVolatileStorage(): Completable

  /**
   * This method should clear all the data
   */
  fun clearAll(): Completable
}
