/*
 * Contract for filling the public and private caches, each returned as a Completable.
 */
package com.fenbevik.flagship.core.storage

import io.reactivex.Completable

interface CacheListener {

    fun fillPublicCache(): Completable

    fun fillPrivateCache(): Completable

}
