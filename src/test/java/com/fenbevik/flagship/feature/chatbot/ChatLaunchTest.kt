/*
 * The chat jobs (is an agent available, launch a chat) through the chat bots that the app's
 * chatBotModule registers, with the chat deployment the start fetched, over the chat SDK stand-in.
 */
package com.fenbevik.flagship.feature.chatbot

import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.tracker.Tracker
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.chatbot.agent.ChatAgentStatus
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatLaunchTest {
    private val koin get() = GlobalContext.get().koin

    @Before
    fun startServer() = StubServer.start()

    @Test
    fun afterTheStartFetchedTheChatDeploymentAnAgentIsAvailableAndChatsConnect() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val tracker = koin.get<Tracker>(named("TRACKER_AMPLITUDE"))
        idleUntil { tracker.configuration.environment == "PRD" }

        val bot = koin.get<ChatBot>(named("virus"))
        assertEquals(ChatAgentStatus.Available, bot.checkAgentAvailability().blockingGet())
        // The chat bot skips the pre-chat view: initializing and connecting, then connected.
        assertEquals(
            listOf(ChatState.Loading, ChatState.Loading, ChatState.Connected),
            bot.launchChat(activity, null).test().values()
        )
        // The live agent's chat asks its pre-chat form first, filled from the signed-in person.
        val person = Person(personId = "p1", firstName = "Ann", lastName = "Lee", address1 = "1 Main St")
        assertEquals(
            listOf(ChatState.Loading, ChatState.Loading, ChatState.Loading, ChatState.Connected),
            koin.get<ChatBot>(named("disney")).launchChat(activity, person).test().values()
        )
    }

    @Test
    fun withOnlyTheBundledConfigurationNoChatCanBeConfigured() {
        // The bundled configuration names no chat deployment.
        koin.get<ChatBot>(named("virus")).checkAgentAvailability().test()
            .assertError(IllegalArgumentException::class.java)
    }
}
