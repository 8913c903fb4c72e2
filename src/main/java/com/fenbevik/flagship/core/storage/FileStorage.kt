/*
 * Contract for file work returned as Rx Singles. It covers creating and clearing media and share
 * directories, writing bytes or streams to a file, making image files, copying an image from a Uri
 * into the cache, and loading US states.
 */
package com.fenbevik.flagship.core.storage

import android.net.Uri
import com.fenbevik.flagship.core.model.domain.State
import io.reactivex.Single
import java.io.File
import java.io.InputStream

interface FileStorage {

    fun createMediaDir(): Single<File>

    fun clearMediaDir(): Single<File>?

    fun createShareDir(): Single<File>

    fun writeFile(file: File, data: ByteArray): Single<String>

    fun writeFile(file: File, data: InputStream): Single<String>

    fun createImageFile(): Single<File>

    fun saveImageFileToCache(uri: Uri, imageFileName: String?): Single<File>

    fun getLocalUsaStates(): Single<List<State>>

    fun clearShareDir(): Single<File>
}
