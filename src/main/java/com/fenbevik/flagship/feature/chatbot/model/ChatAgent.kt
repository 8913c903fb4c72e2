/*
 * Closed set of two chat agent kinds, each a singleton object.
 */
package com.fenbevik.flagship.feature.chatbot.model

sealed class ChatAgent {
    object DisneyAgent : ChatAgent()
    object ChatBotAgent : ChatAgent()
}
