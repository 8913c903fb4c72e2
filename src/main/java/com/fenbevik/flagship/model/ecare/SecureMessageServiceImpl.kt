/*
 * SecureMessageService over the telehealth SDK. The SDK in this build offers no secure messaging,
 * so every call ends in an error saying so.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK
import com.americanwell.sdk.entity.AttachmentReference
import com.americanwell.sdk.entity.FileAttachment
import com.americanwell.sdk.entity.UploadAttachment
import com.americanwell.sdk.entity.consumer.Consumer
import com.americanwell.sdk.entity.securemessage.TopicType
import com.americanwell.sdk.entity.securemessage.detail.AddressableMessageDraft
import com.americanwell.sdk.entity.securemessage.detail.MessageDetail
import com.americanwell.sdk.entity.securemessage.detail.MessageDraft
import com.americanwell.sdk.entity.securemessage.detail.NewMessageDraft
import com.americanwell.sdk.entity.securemessage.detail.SecureMessageContact
import com.americanwell.sdk.entity.securemessage.mailbox.Inbox
import com.americanwell.sdk.entity.securemessage.mailbox.InboxMessage
import com.americanwell.sdk.entity.securemessage.mailbox.MailboxMessage
import com.americanwell.sdk.entity.securemessage.mailbox.SentMessages

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implements SecureMessageService so that every operation fails. Each Single method returns
 * Single.error and both Completable methods return Completable.error, all carrying an
 * UnsupportedOperationException with the same message. No method calls awsdk or reads its
 * arguments. The exception is built when the method is called but is never thrown there; a
 * subscriber receives it through onError.
 */
class SecureMessageServiceImpl(
    private val awsdk: AWSDK
) : SecureMessageService {
    /**
     * T of unavailable is inferred from this declared return type, so one helper fits every Single
     * signature below.
     */
    override fun getContacts(consumer: Consumer?): Single<List<SecureMessageContact?>?> = unavailable()

    override fun getNewMessageDraft(): Single<NewMessageDraft?> = unavailable()

    override fun getNewUploadAttachment(): Single<UploadAttachment?> = unavailable()

    override fun getTopicTypes(): Single<List<TopicType?>?> = unavailable()

    override fun getReplyMessageDraft(messageDetail: MessageDetail?): Single<MessageDraft?> = unavailable()

    override fun getForwardMessageDraft(messageDetail: MessageDetail?): Single<AddressableMessageDraft?> =
        unavailable()

    /**
     * startIndex, maxResults and since are ignored, so a subscriber gets the same error for any
     * paging values, zero or negative included.
     */
    override fun getInbox(consumer: Consumer?, startIndex: Int?, maxResults: Int, since: Long?): Single<Inbox?> =
        unavailable()

    override fun getSentMessages(
        consumer: Consumer?,
        startIndex: Int?,
        maxResults: Int,
        since: Long?
    ): Single<SentMessages?> = unavailable()

    /**
     * The two removeMessage overloads differ only in the message argument type, and both end in
     * the same error, so whichever one a call resolves to gives the same outcome.
     */
    override fun removeMessage(consumer: Consumer?, messageDetail: MessageDetail?): Single<MessageDetail?> =
        unavailable()

    override fun removeMessage(consumer: Consumer?, mailboxMessage: MailboxMessage?): Single<MessageDetail?> =
        unavailable()

    override fun getAttachment(
        consumer: Consumer?,
        attachmentReference: AttachmentReference?
    ): Single<FileAttachment?> = unavailable()

    override fun updateMessageRead(inboxMessage: InboxMessage?): Single<MessageDetail?> = unavailable()

    override fun getMessageDetail(consumer: Consumer?, mailboxMessage: MailboxMessage?): Single<MessageDetail?> =
        unavailable()

    /**
     * Nothing is written into errors, so the map stays as the caller passed it, and the
     * Completable error is the only signal.
     */
    override fun validateMessageDraft(
        messageDraft: MessageDraft?,
        errors: MutableMap<String?, String?>?
    ): Completable = Completable.error(notAvailable())

    /**
     * The draft is never sent, and a subscriber sees onError instead of onComplete.
     */
    override fun sendMessage(consumer: Consumer?, messageDraft: MessageDraft?): Completable =
        Completable.error(notAvailable())

    /**
     * Builds a fresh exception through notAvailable on each call and wraps it in Single.error, so
     * failures are not shared between streams.
     */
    private fun <T> unavailable(): Single<T> = Single.error(notAvailable())

    /**
     * Returns the exception instead of throwing it, so each caller can wrap it in Single.error or
     * Completable.error.
     */
    private fun notAvailable() = UnsupportedOperationException("Secure messages are not available")
}
