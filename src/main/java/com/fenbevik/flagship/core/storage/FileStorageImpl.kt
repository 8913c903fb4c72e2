/*
 * Exposes the app's file work as RxJava Singles. It creates and empties the share and media
 * folders under internal storage, writes bytes or a stream into a given file, parses the bundled
 * states list, creates a uniquely named picture file in external app storage, and copies a content
 * Uri into the cache folder. Most methods wrap their body in Single.fromCallable, so nothing
 * touches disk until subscription. A failure there surfaces as an IllegalStateException with a
 * fixed message.
 */
package com.fenbevik.flagship.core.storage

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.fenbevik.flagship.core.R
import com.fenbevik.flagship.core.deserializer.StateListDeserializer
import com.fenbevik.flagship.core.extensions.closeQuietly
import com.fenbevik.flagship.core.extensions.readInputStream
import com.fenbevik.flagship.core.model.domain.State
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileStorageImpl(val context: Context) : FileStorage {

  /**
   * Calling this repeatedly is harmless: an existing folder is returned as is, and mkdirs also
   * creates any missing parents.
   */
  override fun createShareDir(): Single<File> = Single.fromCallable {
    try {
      val file = File("${context.filesDir.absolutePath}/$INTERNAL_SHARE_CHILD_DIR")
      if (!file.exists()) file.mkdirs()
      file
    } catch (e: Exception) {
      throw IllegalStateException("file storage unable to be created")
    }
  }

  override fun clearShareDir(): Single<File> = Single.fromCallable {
    try {
      val file = File("${context.filesDir.absolutePath}/$INTERNAL_SHARE_CHILD_DIR")
      if (!file.exists()) file.mkdirs()
      else {
        // Only direct entries are deleted, with no recursion. If the path exists but is not a
        // directory, listFiles yields null, iterating it throws, and the caller gets the
        // IllegalStateException below.
        for (c in file.listFiles()) c.delete()
      }

      file
    } catch (e: Exception) {
      throw IllegalStateException("impossible to clear the path")
    }
  }

  override fun writeFile(file: File, data: ByteArray): Single<String> = Single.fromCallable {
    val fos: FileOutputStream?

    try {
      (file.createNewFile())
      // FileOutputStream truncates an existing file, so the data replaces earlier contents. The
      // result of createNewFile is ignored because both outcomes proceed the same way.
      fos = FileOutputStream(file)
    } catch (e: Exception) {
      throw IllegalStateException("error persisting file to internal")
    }

    try {
      fos.write(data)
    } catch (e: Exception) {
      throw IllegalStateException("error persisting file to internal")
    } finally {
      // This runs whether or not the write failed, so the stream is closed before any exception
      // propagates.
      fos.closeQuietly()
    }

    file.absolutePath
  }

  override fun writeFile(file: File, data: InputStream): Single<String> = Single.fromCallable {
    try {
      val fos: FileOutputStream?

      try {
        (file.createNewFile())
        fos = FileOutputStream(file)
      } catch (e: Exception) {
        throw IllegalStateException("error persisting file to internal")
      }

      try {
        // copyTo reads until end of stream without closing either side; closing is left to the
        // finally blocks.
        data.copyTo(fos)
      } catch (e: Exception) {
        throw IllegalStateException("error persisting file to internal")
      } finally {
        fos.closeQuietly()
      }

      file.absolutePath
    } finally {
      data.closeQuietly()
    }
  }

  override fun getLocalUsaStates(): Single<List<State>> = Single.fromCallable {
    try {
      val stream = context.resources.openRawResource(R.raw.states)

      val data = readInputStream(stream)

      // A custom adapter is registered before building. The List<State> type is built with Types
      // because generic arguments are erased at runtime.
      val moshi = Moshi.Builder()
        .add(StateListDeserializer())
        .build()

      val type = Types.newParameterizedType(List::class.java, State::class.java)

      val adapter = moshi.adapter<List<State>>(type)

      // fromJson returns null for a JSON null document, and that case yields an empty list.
      adapter.fromJson(data) ?: emptyList()
    } catch (e: Exception) {
      throw IllegalStateException("impossible read the states")
    }
  }

  override fun createImageFile(): Single<File> {
    // Locale.US keeps the timestamp digits ASCII whatever the device locale. The timestamp and
    // folder are read when this method is called, not on subscription.
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val storageDir: File? =
      context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return if (storageDir != null) {
      Single.fromCallable {
        // createTempFile puts a random part between the prefix and .jpg, so two calls in the same
        // second still get distinct files.
        File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
      }
    } else {
      // This is thrown synchronously from the call rather than delivered through the Single, so
      // callers must catch it around the call itself.
      throw IOException("Failed to create image file: external storage not available")
    }
  }

  override fun createMediaDir(): Single<File> = Single.fromCallable {
    try {
      val file = File("${context.filesDir.absolutePath}/$INTERNAL_MEDIA_CHILD_DIR")
      if (!file.exists()) file.mkdirs()
      file
    } catch (e: Exception) {
      throw IllegalStateException("file storage unable to be created")
    }
  }

  override fun clearMediaDir(): Single<File> = Single.fromCallable {
    try {
      val file = File("${context.filesDir.absolutePath}/$INTERNAL_MEDIA_CHILD_DIR")
      if (!file.exists()) file.mkdirs()
      else {
        // This clears the folder the same non-recursive way as clearShareDir.
        for (c in file.listFiles()) c.delete()
      }
      file
    } catch (e: Exception) {
      throw IllegalStateException("impossible to clear the path")
    }
  }

  /**
   * The work runs on the IO scheduler and the result arrives on the main thread. The other methods
   * leave scheduling to their callers.
   */
  override fun saveImageFileToCache(uri: Uri, imageFileName: String?): Single<File> =
    Single.create<File> {
      try {
        // A null descriptor from the resolver is reported through the ?: branch below.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { ufd ->
          val fd = FileInputStream(ufd.fileDescriptor)
          var newFile: FileOutputStream? = null
          try {
            val file = File(context.cacheDir, imageFileName)
            newFile = FileOutputStream(file)
            val src = fd.channel
            val dest = newFile.channel
            val size = src.size()
            // This copies the whole source into the destination from position 0. An existing cache
            // file with this name is overwritten.
            val count = dest.transferFrom(src, 0, size)
            newFile.flush()
            newFile.close()
            fd.close()
            // A zero count, as for an empty source, is treated as failure.
            if (count > 0) {
              it.onSuccess(file)
            } else {
              it.onError(Throwable("Error in reading file from external gallery"))
            }
          } finally {
            newFile?.closeQuietly()
            fd.closeQuietly()
          }
        } ?: it.onError(Throwable("Error in reading file from external gallery"))
      } catch (e: Exception) {
        // tryOnError skips delivery if the subscriber has already disposed.
        it.tryOnError(e)
      }
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())


  companion object {
    const val INTERNAL_SHARE_CHILD_DIR = "share/"
    const val INTERNAL_MEDIA_CHILD_DIR = "media/"
  }
}
