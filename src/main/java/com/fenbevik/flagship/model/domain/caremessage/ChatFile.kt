/*
 * A file shared in the care-advocate chat (sentAt in epoch milliseconds), and one page of them as
 * the chat service lists them.
 */
package com.fenbevik.flagship.model.domain.caremessage

data class ChatFile(val messageId: String, val fileName: String, val contentType: String, val sentAt: Long) {
    fun isImage() = contentType.startsWith("image/")
}

data class ChatFilesPage(val files: List<ChatFile>, val hasMore: Boolean)
