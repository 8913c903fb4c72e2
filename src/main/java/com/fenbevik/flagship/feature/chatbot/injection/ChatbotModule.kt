/*
 * Registers two ChatBot singletons, told apart by string qualifiers. Both share a default Config
 * built from an injected dependency and differ only in the ChatAgent they are given.
 */
package com.fenbevik.flagship.feature.chatbot.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.chatbot.bot.ChatBotImpl
import com.fenbevik.flagship.feature.chatbot.model.ChatAgent
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Handles chat bot dependencies
 */
val chatBotModule = module {

    // Callers must ask for the same qualifier to get this instance, because no unqualified ChatBot
    // is defined.
    single<ChatBot>(qualifier = named("disney")) {
        ChatBotImpl(configuration = Config.defaultConfig(get()), chatAgent = ChatAgent.DisneyAgent)
    }

    single<ChatBot>(qualifier = named("virus")) {
        ChatBotImpl(configuration = Config.defaultConfig(get()), chatAgent = ChatAgent.ChatBotAgent)
    }
}
