/*
 * Base for storage classes, each of which must expose a listener for storage events.
 */
package com.fenbevik.flagship.core.storage

abstract class BaseStorageImpl(storageManager: StorageManager) {
    abstract val storageListener: StorageListener
}
