/*
 * A message of a provider conversation as the provider-message service sends it (a thread is
 * listed by its last message): the thread, the provider or message type it comes from, its text
 * and time (sentAt, epoch milliseconds), the unread count, and its attachments and tasks.
 */
package com.fenbevik.flagship.model.domain.messaging

import java.util.Date

data class Message(
    val messageId: Long,
    val threadId: Long,
    val creatorId: String?,
    val sentAt: Long,
    val subject: String = "",
    val body: String? = null,
    val unreadMessageCount: Int = 0,
    val messageTypeId: Int,
    val messageTypeName: String = "",
    val source: String? = null,
    val category: String? = null,
    val automated: Boolean = false,
    val provider: MessageProvider? = null,
    val attachments: List<Attachment>? = null,
    val tasks: MessageTasks? = null
) {
    val timestamp: Date
        get() = Date(sentAt)

    fun title(): String = provider?.name ?: messageTypeName

    fun subtitle(): String = subject

    /** Sent by the athena system or the app itself, not by a provider. */
    fun isAthenaOrSystem() = source == SOURCE_ATHENA || source == SOURCE_SYSTEM

    fun isAutomated() = automated

    /** Sent by the user. */
    fun isMessageCategorySend() = category == CATEGORY_SEND

    companion object {
        const val SOURCE_ATHENA = "ATHENA"
        const val SOURCE_SYSTEM = "SYSTEM"
        const val CATEGORY_SEND = "SEND"
    }
}

/** The provider who wrote a message. */
data class MessageProvider(val name: String, val photoUrl: String? = null)
