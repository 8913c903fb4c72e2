/*
 * Declares the secure messaging operations as RxJava streams: lookups and reads return Single,
 * while validating and sending, which yield no value, return Completable. A draft comes from
 * getNewMessageDraft, getReplyMessageDraft or getForwardMessageDraft, can be checked with
 * validateMessageDraft and is then passed to sendMessage. Mailbox reads start from getInbox or
 * getSentMessages, and getMessageDetail, updateMessageRead and removeMessage then act on a single
 * message.
 */
package com.fenbevik.flagship.model.ecare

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
 * Every method returns a nullable stream of nullable values, so callers must check both the
 * returned Single or Completable and each emitted item. getInbox and getSentMessages default
 * startIndex and since to null and maxResults to -1, so callers can leave out paging and time
 * filters.
 */
interface SecureMessageService {
    /**
     * Both the list and each contact in it may be null.
     */
    fun getContacts(consumer: Consumer?): Single<List<SecureMessageContact?>?>?

    fun getNewMessageDraft(): Single<NewMessageDraft?>?

    fun getNewUploadAttachment(): Single<UploadAttachment?>?

    fun getTopicTypes(): Single<List<TopicType?>?>?

    fun getReplyMessageDraft(messageDetail: MessageDetail?): Single<MessageDraft?>?

    fun getForwardMessageDraft(messageDetail: MessageDetail?): Single<AddressableMessageDraft?>?

    fun getInbox(
        consumer: Consumer?,
        startIndex: Int? = null,
        maxResults: Int = -1,
        since: Long? = null
    ): Single<Inbox?>?

    fun getSentMessages(
        consumer: Consumer?,
        startIndex: Int? = null,
        maxResults: Int = -1,
        since: Long? = null
    ): Single<SentMessages?>?

    fun removeMessage(consumer: Consumer?, messageDetail: MessageDetail?): Single<MessageDetail?>?

    fun removeMessage(
        consumer: Consumer?,
        mailboxMessage: MailboxMessage?
    ): Single<MessageDetail?>?

    fun getAttachment(consumer: Consumer?, attachmentReference: AttachmentReference?): Single<FileAttachment?>?

    fun updateMessageRead(inboxMessage: InboxMessage?): Single<MessageDetail?>?

    fun getMessageDetail(
        consumer: Consumer?,
        mailboxMessage: MailboxMessage?
    ): Single<MessageDetail?>?

    fun validateMessageDraft(
        messageDraft: MessageDraft?,
        errors: MutableMap<String?, String?>?
    ): Completable?

    fun sendMessage(consumer: Consumer?, messageDraft: MessageDraft?): Completable?
}
