/*
 * Care-advocate chat messages and their files: a page of the shared files (newest or oldest
 * first), a file's content, and keeping a file on the device.
 */
package com.fenbevik.flagship.model.caremessage

import com.fenbevik.flagship.model.domain.caremessage.ChatFilesPage
import io.reactivex.Single
import okhttp3.ResponseBody

interface ChatMessageRepository {
    fun getChatFiles(page: Int, newestFirst: Boolean): Single<ChatFilesPage>

    fun getMediaContentDetails(messageId: String, fileName: String): Single<ResponseBody>

    /** Writes the file into the app's media folder; gives its path. */
    fun persistMedia(fileName: String, bytes: ByteArray): Single<String>
}
