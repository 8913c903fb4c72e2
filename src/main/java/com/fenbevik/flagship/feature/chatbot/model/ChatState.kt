/*
 * State of a launched chat; DisconnectedForFeedback carries the session id the feedback survey is for.
 */
package com.fenbevik.flagship.feature.chatbot.model

sealed class ChatState {
    object Loading : ChatState()
    object Connected : ChatState()
    object Disconnected : ChatState()
    data class DisconnectedForFeedback(val sessionId: String?) : ChatState()
}
