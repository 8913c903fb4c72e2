/*
 * ChatMessageRepository over the chat API, with files kept in FileStorage.
 */
package com.fenbevik.flagship.model.caremessage

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.domain.caremessage.ChatFilesPage
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.ResponseBody

/**
 * Listing and content calls go straight to chatMessageApi. Only persistMedia touches the device,
 * through fileStorage.
 */
class ChatMessageRepositoryImpl(
    private val authRepository: AuthRepository,
    private val coreInMemoryStorage: CoreInMemoryStorage,
    private val localStorage: LocalStorage,
    private val chatMessageApi: ChatMessageApi,
    private val fileStorage: FileStorage,
    private val sseSignallingRepository: SseSignallingRepository
) : ChatMessageRepository {

    /**
     * The flag becomes the sort word the API takes, "newest" or "oldest". The page number passes
     * unchanged.
     */
    override fun getChatFiles(page: Int, newestFirst: Boolean): Single<ChatFilesPage> =
        chatMessageApi.getChatFiles(page, if (newestFirst) "newest" else "oldest")

    /**
     * Hands back the raw response body, whose bytes a caller can then pass to persistMedia.
     */
    override fun getMediaContentDetails(messageId: String, fileName: String): Single<ResponseBody> =
        chatMessageApi.getMediaContent(messageId, fileName)

    /**
     * Writes the file into the folder that createMediaDir gives. File(fileName).name keeps only
     * the last segment, so "a/b/photo.jpg" is written as photo.jpg in that folder. The work runs
     * on the io scheduler and the path arrives on the Android main thread.
     */
    override fun persistMedia(fileName: String, bytes: ByteArray): Single<String> =
        fileStorage.createMediaDir()
            .flatMap { fileStorage.writeFile(File(it, File(fileName).name), bytes) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
