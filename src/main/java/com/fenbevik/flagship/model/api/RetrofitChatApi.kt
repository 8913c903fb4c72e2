/*
 * ChatMessageApi over Retrofit on the consumer service, run by the given executor.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.domain.caremessage.ChatFilesPage
import com.fenbevik.flagship.model.domain.messaging.Message
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Six chat and provider-message requests on the consumer service. Each method builds its endpoint
 * from the configuration current at call time and returns the executor's wrapped call.
 */
class RetrofitChatApi(
    override var configuration: Configuration,
    private val tokenApiExecutor: ApiExecutor
) : ChatMessageApi {

    /**
     * Chat-file paths sit under "chat/", while provider threads and attachments sit under
     * "providermessages/".
     */
    private interface Endpoints {
        @GET("chat/files")
        fun getChatFiles(@Query("page") page: Int, @Query("sort") sort: String): Single<ChatFilesPage>

        @GET("chat/messages/{messageId}/media/{fileName}")
        fun getMediaContent(@Path("messageId") messageId: String, @Path("fileName") fileName: String): Single<ResponseBody>

        /**
         * The archived=true filter is fixed in the path, so this request only ever asks for
         * archived threads.
         */
        @GET("providermessages/threads?archived=true")
        fun getArchivedThreads(): Single<List<Message>>

        /**
         * POST with no body; only the thread id in the path names the thread.
         */
        @POST("providermessages/threads/{threadId}/unarchive")
        fun unArchiveThread(@Path("threadId") threadId: Long): Completable

        @GET("providermessages/threads/{threadId}/messages")
        fun getThreadMessages(@Path("threadId") threadId: Long): Single<List<Message>>

        /**
         * The message id is a Long here but a String in getMediaContent; both end up as text in
         * the path.
         */
        @GET("providermessages/messages/{messageId}/attachments/{attachmentId}")
        fun getAttachment(@Path("messageId") messageId: Long, @Path("attachmentId") attachmentId: String): Single<ResponseBody>
    }

    /**
     * A getter, so a configuration change reaches the next request without rebuilding anything.
     */
    private val api: Endpoints
        get() = tokenApiExecutor.getApiInstance(configuration.services.consumer, Endpoints::class.java, factories = listOf(KotlinJsonAdapterFactory()))

    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    /**
     * The interface arguments are passed straight to the endpoint, and the executor wraps the
     * result.
     */
    override fun getChatFiles(page: Int, sort: String): Single<ChatFilesPage> =
        tokenApiExecutor.makeRequest(api.getChatFiles(page, sort))

    /**
     * The body comes back unparsed; its content type depends on the server.
     */
    override fun getMediaContent(messageId: String, fileName: String): Single<ResponseBody> =
        tokenApiExecutor.makeRequest(api.getMediaContent(messageId, fileName))

    override fun getArchivedThreads(): Single<List<Message>> = tokenApiExecutor.makeRequest(api.getArchivedThreads())

    /**
     * Completes when the executor's wrapped POST completes.
     */
    override fun unArchiveThread(threadId: Long): Completable = tokenApiExecutor.makeRequest(api.unArchiveThread(threadId))

    override fun getThreadMessages(threadId: Long): Single<List<Message>> =
        tokenApiExecutor.makeRequest(api.getThreadMessages(threadId))

    /**
     * As with media content, the raw ResponseBody is handed to the caller, who has to close it.
     */
    override fun getAttachment(messageId: Long, attachmentId: String): Single<ResponseBody> =
        tokenApiExecutor.makeRequest(api.getAttachment(messageId, attachmentId))
}
