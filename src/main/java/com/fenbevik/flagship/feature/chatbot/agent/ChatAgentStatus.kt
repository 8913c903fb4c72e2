/*
 * Whether a chat agent can take a chat now.
 */
package com.fenbevik.flagship.feature.chatbot.agent

sealed class ChatAgentStatus {
    object Available : ChatAgentStatus()
    object Unavailable : ChatAgentStatus()
}
