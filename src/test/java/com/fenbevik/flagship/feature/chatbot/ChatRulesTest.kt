/*
 * The rules the messaging screen's chat rests on: the pre-chat data that the config providers
 * build (the bot's person fields or guest fields, the live agent's Case), and the chat launch when
 * no agent is available or no chat can be configured; a guest's profile is not loaded.
 */
package com.fenbevik.flagship.feature.chatbot

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.chatbot.config.ChatBotConfigProvider
import com.fenbevik.flagship.feature.chatbot.config.DisneyChatConfigProvider
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.messaging.MessagingStartViewModel
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.ui.ChatUIClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Two groups of chat rules. The first test builds pre-chat data straight from the config providers
 * without starting the app. The second launches chats through MessagingStartViewModel after the
 * app has started against StubServer.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    @Test
    fun preChatDataCarriesThePersonOrOnlyTheAppForAGuestAndACaseForTheLiveAgent() {
        val person = Person(personId = "p1", firstName = "Ann", lastName = "Lee", address1 = "1 Main St", address2 = "Apt 4", isDisneyPersona = true)
        // Maps each user-data item's agent label to its value so fields can be checked by label.
        // If a label repeats, associate keeps the last value.
        val bot = ChatBotConfigProvider().getConfig(person).chatUserDataList.associate { it.agentLabel to it.value }
        // Street joins address1 and address2 with a space. A missing city becomes an empty string,
        // and both flags are the text TRUE.
        assertEquals(listOf("Ann", "p1", "1 Main St Apt 4", "", "TRUE", "TRUE", "5.1.1"),
            listOf("FirstName__c", "PHRID__c", "Street__c", "City__c", "Authenticated__c", "Disney__c", "App_Version__c").map { bot[it] })
        // A guest's data carries only these three labels, in this order, and no person fields.
        assertEquals(listOf("Implementation__c", "App_Version__c", "Operating_System_Version__c"),
            ChatBotConfigProvider().getGuestConfig().chatUserDataList.map { it.agentLabel })

        val live = DisneyChatConfigProvider().getConfig(person)
        // The live-agent provider puts the first and last names, joined, under SuppliedName.
        assertEquals("Ann Lee", live.chatUserDataList.first { it.agentLabel == "SuppliedName" }.value)
        // single throws unless exactly one chat entity was built.
        val case = live.chatEntitiesList.single()
        assertEquals(listOf("Case", "Case"), listOf(case.objectType, case.transcriptField))
        assertEquals(15, case.fields.size)
    }

    @Test
    fun withoutAnAvailableAgentOrAChatConfigurationTheChatEndsAtOnceAndAGuestHasNoProfile() {
        StubServer.start()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val koin = GlobalContext.get().koin
        val bot = koin.get<ChatBot>(named("virus"))
        idleUntil { bot.configuration.environment == "PRD" }
        val model = koin.get<MessagingStartViewModel>()
        val states = mutableListOf<ChatState>()
        model.chatState.observeForever { states += it }
        // Cleared so the final assertNull shows that neither launch created a chat UI client.
        ChatUIClient.current = null

        // Agents are offline only for the first launch. finally restores the static flag even if
        // launchChat throws, so the flag cannot leak into the next launch or other tests.
        ChatCore.agentsOnline = false
        try {
            model.launchChat(activity, null)
        } finally {
            ChatCore.agentsOnline = true
        }
        // An empty Configuration leaves the bot without a chat deployment, so the second launch
        // also ends Disconnected.
        bot.applyConfiguration(Configuration())
        model.launchChat(activity, null)
        // Both launches report asynchronously, so the test waits for two states before comparing.
        idleUntil { states.size == 2 }
        assertEquals(listOf(ChatState.Disconnected, ChatState.Disconnected), states)
        assertNull(ChatUIClient.current)

        // A guest gets no person at once, without a profile request.
        val people = mutableListOf<Person?>()
        model.person.observeForever { people += it }
        // Without a sign-in, the start checks emit null right away, so the list is read without
        // idling.
        model.startInitialChecks(isNetworkAvailable = true)
        assertEquals(listOf<Person?>(null), people)
    }
}
