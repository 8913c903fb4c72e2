/*
 * The one-time job that fills the signed-in user's caches again (StorageManager.fillPrivateCache),
 * run in the background after the user's data changed, e.g. once an account is verified.
 */
package com.fenbevik.flagship.corefeature.cache

import android.content.Context
import com.fenbevik.flagship.core.storage.StorageManager
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

object PrivateCacheWorker : KoinComponent {

    private val storageManager: StorageManager by inject()

    fun executeOneTime(context: Context) {
        storageManager.fillPrivateCache().onErrorComplete().subscribeOn(Schedulers.io()).subscribe()
    }
}
