/*
 * Back-end API for care-advocate chat messages and provider messages: the files shared in the
 * chat and their content, the archived provider threads (and unarchiving one), a thread's messages
 * and their attachments. Rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.caremessage.ChatFilesPage
import com.fenbevik.flagship.model.domain.messaging.Message
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody

interface ChatMessageApi : Configurable {
    fun getChatFiles(page: Int, sort: String): Single<ChatFilesPage>

    fun getMediaContent(messageId: String, fileName: String): Single<ResponseBody>

    fun getArchivedThreads(): Single<List<Message>>

    fun unArchiveThread(threadId: Long): Completable

    fun getThreadMessages(threadId: Long): Single<List<Message>>

    fun getAttachment(messageId: Long, attachmentId: String): Single<ResponseBody>
}
