/*
 * A chat with an agent (bot or live): checks whether an agent is available and launches a chat,
 * streaming its state. Configured from the app's configuration.
 */
package com.fenbevik.flagship.feature.chatbot.bot

import android.content.Context
import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.feature.chatbot.agent.ChatAgentStatus
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import io.reactivex.Observable
import io.reactivex.Single

interface ChatBot : Configurable {

    fun checkAgentAvailability(): Single<ChatAgentStatus>

    fun launchChat(context: Context, person: Person?): Observable<ChatState>
}
