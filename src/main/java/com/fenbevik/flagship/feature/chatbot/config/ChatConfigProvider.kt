/*
 * Supplies chat setup data: a basic list of ChatUserData fields, a guest config, and a config
 * built from a person, a delegate person and epicMRN.
 */
package com.fenbevik.flagship.feature.chatbot.config

import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.feature.chatbot.model.ChatConfigData
import com.salesforce.android.chat.core.model.ChatUserData

interface ChatConfigProvider {
    fun getBasicConfigFields(): List<ChatUserData>

    fun getGuestConfig(): ChatConfigData

    fun getConfig(person: Person, delegatePerson: Person, epicMRN: String): ChatConfigData
}
