/*
 * Wraps the Salesforce chat SDK so callers can check agent availability as a Single and run a chat
 * session as an Observable of ChatState. Both paths first build a ChatConfiguration from the
 * current Configuration, the chosen ChatAgent and an optional Person; a failed build surfaces as
 * IllegalArgumentException. During a launched session, the chat event listener records whether a
 * human agent joined and sent text. The session listener reads those flags, together with the end
 * reason, to decide whether a disconnect is reported as DisconnectedForFeedback carrying the
 * session id captured from session info.
 */
package com.fenbevik.flagship.feature.chatbot.bot

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.feature.chatbot.R
import com.fenbevik.flagship.feature.chatbot.agent.ChatAgentStatus
import com.fenbevik.flagship.feature.chatbot.config.ChatBotConfigProvider
import com.fenbevik.flagship.feature.chatbot.config.DisneyChatConfigProvider
import com.fenbevik.flagship.feature.chatbot.model.ChatAgent
import com.fenbevik.flagship.feature.chatbot.model.ChatConfigData
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.core.SessionInfoListener
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.AgentInformation
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatFooterMenu
import com.salesforce.android.chat.core.model.ChatMessage
import com.salesforce.android.chat.core.model.ChatSessionInfo
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.ChatWindowButtonMenu
import com.salesforce.android.chat.core.model.ChatWindowMenu
import com.salesforce.android.chat.ui.ChatEventListener
import com.salesforce.android.chat.ui.ChatUI
import com.salesforce.android.chat.ui.ChatUIClient
import com.salesforce.android.chat.ui.ChatUIConfiguration
import com.salesforce.android.chat.ui.model.QueueStyle
import com.salesforce.android.service.common.utilities.control.Async

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The chatAgent passed in is fixed for the instance and selects both the configuration section and
 * the pre-chat data provider; the configuration can be swapped later.
 */
internal class ChatBotImpl(
    configuration: Configuration,
    private val chatAgent: ChatAgent
    ) : ChatBot {

    /**
     * Read afresh by every initChat call, so a replacement affects only the next availability
     * check or launch, not a session already running.
     */
    override var configuration: Configuration = configuration

    /**
     * Filled asynchronously by the session info listener and only read when a feedback disconnect
     * is emitted, so it may still be null at that point.
     */
    private var chatSessionID: String? = null
    private var chatUIClient: ChatUIClient? = null
    /**
     * Shared between the UI event listener and the session listener across one launched session;
     * never reset here, so it carries over into a later launch on the same instance.
     */
    private var liveAgentJoined = false
    private var liveAgentEngaged = false

    companion object Constants {}

    /**
     * Only replaces the stored reference; no chat client already created is reconfigured.
     */
    override fun applyConfiguration(newConfiguration: Configuration) {
        this.configuration = newConfiguration
    }

    override fun checkAgentAvailability(): Single<ChatAgentStatus> {
        return Single.create(object : SingleOnSubscribe<ChatAgentStatus> {
            override fun subscribe(emitter: SingleEmitter<ChatAgentStatus>) {
                // Builds the configuration without a person, so the guest pre-chat branch applies:
                // chat bot data for ChatBotAgent, none otherwise.
                initChat()?.let {
                    ChatCore.configureAgentAvailability(it).check()
                        .onResult(object : Async.ResultHandler<AvailabilityState> {
                            override fun handleResult(async: Async<*>?, state: AvailabilityState) {
                                // Every status other than AgentsAvailable, whatever its value,
                                // maps to Unavailable rather than an error; only an SDK failure
                                // reaches onError.
                                when (state.status) {
                                    AvailabilityState.Status.AgentsAvailable -> {
                                        emitter.onSuccess(ChatAgentStatus.Available)
                                    }
                                    else -> {
                                        emitter.onSuccess(ChatAgentStatus.Unavailable)
                                    }
                                }
                            }
                        })
                        .onError(object : Async.ErrorHandler {
                            override fun handleError(async: Async<*>?, throwable: Throwable) {
                                emitter.onError(throwable)
                            }
                        })
                } ?: emitter.onError(IllegalArgumentException("chat config not available"))
            }
        })
    }

    override fun launchChat(context: Context, person: Person?): Observable<ChatState> {

        return Observable.create(object : ObservableOnSubscribe<ChatState> {
            override fun subscribe(emitter: ObservableEmitter<ChatState>) {
                // Nothing is emitted until the SDK session listener reports state changes, so the
                // Observable stays silent while the client is being created.
                initChat(person)?.let { config ->
                    val uiConfig = getChatUIConfigurationBuilder(config).build()
                    ChatUI.configure(uiConfig)
                        .createClient(context)
                        .onResult(object : Async.ResultHandler<ChatUIClient> {
                            override fun handleResult(async: Async<*>?, client: ChatUIClient) {
                                // The client is stored on the instance, so a second launch
                                // overwrites the reference to the first.
                                client.let { chatUI ->
                                    this@ChatBotImpl.chatUIClient = chatUI
                                    // Add Session Info listener & get session id
                                    chatUI.addSessionInfoListener(object : SessionInfoListener {
                                        override fun onSessionInfoReceived(sessionInfo: ChatSessionInfo) {
                                            chatSessionID = sessionInfo.sessionId
                                        }
                                    })
                                    // Add session listener for chat feedback data
                                    chatUI.addSessionStateListener(mapSessionListener(emitter))
                                    // Launch Live Chat
                                    chatUI.startChatSession(context as FragmentActivity)
                                }
                            }
                        })
                } ?: run {
                    emitter.onError(IllegalArgumentException("chat config not available"))
                }
            }
        })
    }

    private fun initChat(person: Person? = null): ChatConfiguration? {

        // Any exception from building the configuration, such as a missing config field, is
        // swallowed into null, which both callers turn into an IllegalArgumentException.
        return try {

            val config  = getChatConfigurationBuilder(configuration)

            // user
            val visitorName = person?.firstName ?: "Visitor"
            config.visitorName(visitorName)

            // pre-chat user data
            initializePreChatUserData(person, chatAgent)?.let {
                config.chatUserData(it.chatUserDataList)
                config.chatEntities(it.chatEntitiesList)
            }

            config.build()
        }
        catch (e: Exception) {
            null
        }
    }

    /**
     * With a person, the provider is chosen by agent type; without one, only ChatBotAgent gets
     * guest data, and every other agent returns null so no user data or entities are attached.
     */
    private fun initializePreChatUserData(person: Person?, chatAgent: ChatAgent): ChatConfigData? =
            if (person != null) {
                when (chatAgent) {
                    ChatAgent.ChatBotAgent -> ChatBotConfigProvider().getConfig(person)
                    else -> DisneyChatConfigProvider().getConfig(person)
                }
            } else {
                when (chatAgent) {
                    ChatAgent.ChatBotAgent -> ChatBotConfigProvider().getGuestConfig()
                    else -> null
                }
            }

    /**
     * ChatBotAgent reads the chatBot section and every other agent reads liveAgent; all four ids
     * come from the same section.
     */
    private fun getChatConfigurationBuilder(config: Configuration): ChatConfiguration.Builder {
        val chatAgentConfig =
            if (this.chatAgent == ChatAgent.ChatBotAgent) {
                config.chatBot
            } else {
            config.liveAgent
        }

        return ChatConfiguration.Builder(
            chatAgentConfig.organizationId,
            chatAgentConfig.buttonId,
            chatAgentConfig.deploymentId,
            chatAgentConfig.pod)
    }

    private fun getChatUIConfigurationBuilder(chatConfig: ChatConfiguration): ChatUIConfiguration.Builder {

        val builder = ChatUIConfiguration.Builder()
            .chatConfiguration(chatConfig)
            .chatEventListener(object : ChatEventListener {

                override fun didReceiveMessage(message: ChatMessage?) {
                    // Handle when a ChatMessage is received. This could be a message from the Agent, or information about the chat (like: {name} has joined the chat")
                    message?.let {
                        // Recomputed on every incoming message, not latched. For example, after a
                        // human agent joins, a message with text sets it true, and a later message
                        // with empty text sets it back to false.
                        liveAgentEngaged = liveAgentJoined && it.text.isNotEmpty()
                    }
                }

                // These callbacks are required by ChatEventListener and do nothing here.
                override fun processedOutgoingMessage(message: String?) {
                    // Handle a ChatMessage you sent removed process logic applied to it (For instance, Client-Side Routing delivery/removal)
                }

                override fun transferToButtonInitiated() {
                    // Handle when an in-progress Transfer to Button has started
                }

                override fun didSelectFooterMenuItem(menuItem: ChatFooterMenu.MenuItem?) {
                    // Handle when a ChatFooterMenu.MenuItem has been selected
                }

                override fun didSelectMenuItem(menuItem: ChatWindowMenu.MenuItem?) {
                    // Handle when a ChatWindowMenu.MenuItem has been selected
                }

                override fun didSelectButtonItem(button: ChatWindowButtonMenu.Button?) {
                    // Handle when a ChatWindowButtonMenu.Button has been selected
                }

                override fun agentJoined(agentInformation: AgentInformation?) {
                    // Handle when an Agent joins a Chat
                    agentInformation?.let {
                        // A bot joining after a human sets this back to false, so only the most
                        // recent agent counts.
                        liveAgentJoined = !it.isChatBot
                    }
                }

                override fun agentIsTyping(isTyping: Boolean) {
                }
            })
            .defaultToMinimized(false)
            // disable queue - just chat with agents
            .queueStyle(QueueStyle.None)

        // For the bot, the pre-chat form is skipped because the user data is already supplied
        // through chatUserData in initChat.
        if (chatAgent == ChatAgent.ChatBotAgent) {
            // disable pre-chat if chat bot
            builder.disablePreChatView(true)
            builder.chatBotAvatar(R.drawable.ic_hope_agent_avatar)
        }

        return builder
    }

    private fun mapSessionListener(emitter: ObservableEmitter<ChatState>) : SessionStateListener =
        object : SessionStateListener {

            // Scoped to this listener object, so each launch starts with its own flag set to
            // false.
            private var disconnectedForFeedback = false

            override fun onSessionStateChange(sessionState: ChatSessionState?) {
                sessionState?.let {
                    when (sessionState) {
                        // Every pre-connection phase collapses into a single Loading state; states
                        // not listed fall into the empty else branch and emit nothing.
                        ChatSessionState.Ready,
                        ChatSessionState.Verification,
                        ChatSessionState.Initializing,
                        ChatSessionState.Connecting,
                        ChatSessionState.InQueue -> {
                            emitter.onNext(ChatState.Loading)
                        }
                        ChatSessionState.Connected -> {
                            emitter.onNext(ChatState.Connected)
                        }
                        // Ending already reports Disconnected, so subscribers can see Disconnected
                        // more than once for one session.
                        ChatSessionState.Ending -> {
                            emitter.onNext(ChatState.Disconnected)
                        }
                        ChatSessionState.Disconnected -> {
                            // Feedback is offered only if onSessionEnded ran earlier with a client
                            // or agent end reason and a human agent sent text. For example, a
                            // client-ended chat with a human gives
                            // DisconnectedForFeedback(sessionId), while a bot-only chat gives
                            // plain Disconnected.
                            if (liveAgentEngaged && disconnectedForFeedback) {
                                // reset state vars
                                liveAgentEngaged = false
                                disconnectedForFeedback = false
                                emitter.onNext(ChatState.DisconnectedForFeedback(chatSessionID))
                            } else {
                                emitter.onNext(ChatState.Disconnected)
                            }
                        }
                        else -> { }
                    }
                }
            }

            override fun onSessionEnded(endReason: ChatEndReason?) {
                // Emits Disconnected before setting the flag, so feedback is decided only by a
                // Disconnected state change that arrives after this call.
                emitter.onNext(ChatState.Disconnected)
                // Any end reason other than client or agent ending, including null, leaves the
                // flag false and suppresses feedback.
                disconnectedForFeedback = endReason == ChatEndReason.EndedByClient  || endReason == ChatEndReason.EndedByAgent
            }
        }
}
