/*
 * Messages between the user and providers: the archived threads and unarchiving one, a thread's
 * messages, and an attachment kept on the device for preview.
 */
package com.fenbevik.flagship.model.providermessage

import com.fenbevik.flagship.model.domain.messaging.Attachment
import com.fenbevik.flagship.model.domain.messaging.Message
import io.reactivex.Completable
import io.reactivex.Single

interface ProviderMessageRepository {
    fun getArchivedThreads(): Single<List<Message>>

    fun unArchiveThread(threadId: Long): Completable

    fun getThreadMessages(threadId: Long): Single<List<Message>>

    /** Fetches the attachment and writes it into the app's media folder; gives its path. */
    fun getAttachmentFile(messageId: Long, attachment: Attachment): Single<String>
}
