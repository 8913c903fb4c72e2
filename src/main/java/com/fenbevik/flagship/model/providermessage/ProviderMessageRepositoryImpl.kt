/*
 * ProviderMessageRepository over the chat and provider-search APIs.
 */
package com.fenbevik.flagship.model.providermessage

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.domain.messaging.Attachment
import com.fenbevik.flagship.model.domain.messaging.Message
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Serves provider messages through the chat message API. The three thread methods return the API's
 * streams directly. The attachment method chains the download into a directory lookup and a file
 * write through fileStorage, then returns the resulting path.
 */
class ProviderMessageRepositoryImpl(
    private val authRepository: AuthRepository,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val chatMessageApi: ChatMessageApi,
    private val localStorage: LocalStorage,
    private val providerSearchApi: ProviderSearchApi,
    private val fileStorage: FileStorage,
    private val sseSignallingRepository: SseSignallingRepository,
    private val identityRepository: IdentityRepository
) : ProviderMessageRepository {

    /**
     * These thread calls return the API's Single or Completable as they are, so scheduling and
     * errors are whatever the API gives.
     */
    override fun getArchivedThreads(): Single<List<Message>> = chatMessageApi.getArchivedThreads()

    override fun unArchiveThread(threadId: Long): Completable = chatMessageApi.unArchiveThread(threadId)

    override fun getThreadMessages(threadId: Long): Single<List<Message>> = chatMessageApi.getThreadMessages(threadId)

    /**
     * The download result is handled and written on the io scheduler, and the path arrives on the
     * main thread. File(attachment.title).name keeps only the last segment of the title, so
     * "a/b/report.pdf" is saved as report.pdf in the media folder, and two attachments with the
     * same title map to the same file name. A failure in the download, the directory step or the
     * write errors the Single.
     */
    override fun getAttachmentFile(messageId: Long, attachment: Attachment): Single<String> =
        chatMessageApi.getAttachment(messageId, attachment.id)
            .observeOn(Schedulers.io())
            .flatMap { body -> fileStorage.createMediaDir().flatMap { fileStorage.writeFile(File(it, File(attachment.title).name), body.bytes()) } }
            .observeOn(AndroidSchedulers.mainThread())
}
