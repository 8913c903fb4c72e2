package com.fenbevik.flagship.feature.chatbot.config

import android.os.Build
import com.fenbevik.flagship.core.extensions.apiReadable
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.feature.chatbot.model.ChatConfigData
import com.salesforce.android.chat.core.model.ChatUserData

/**
 * Responsible for getting Salesforce configurations.
 */

class ChatBotConfigProvider {

    companion object Constants {
    }

    /**
     * Create an address string based off of the person object,
     * formatting it as a one line string.
     *
     * @param person Object to retrieve address values from.
     * @return A single line string representing the address.
     */
    fun getAddress(person: Person) = buildString {
        // The first address line is appended as-is; a second line is added only when present and
        // not blank, separated by one space. For example, "12 Main St" and "Apt 4" give "12 Main
        // St Apt 4".
        append(person.address1)
        person.address2?.let {
            if (it.isNotBlank()) {
                append(" ")
                append(person.address2)
            }
        }
    }

    /**
     * For the authenticated user, get a complete list of Salesforce configuration fields.
     */
    open fun getConfig(person: Person): ChatConfigData {
        // A missing value becomes an empty string, so every key is always present. PHRID__c falls
        // back to personId when ownerId is null.
        val chatUserData: MutableList<ChatUserData> = mutableListOf<ChatUserData>(
            ChatUserData("FirstName__c", person.firstName ?: "", true, "FirstName__c"),
            ChatUserData("LastName__c", person.lastName ?: "", true, "LastName__c"),
            ChatUserData("Email__c", person.emailAddress ?: "", true, "Email__c"),
            ChatUserData("PhonePrimary__c", person.phoneNumber ?: "", true, "PhonePrimary__c"),
            ChatUserData("DOB__c", person.dateOfBirth ?: "", true, "DOB__c"),
            ChatUserData("PhoneSecondary__c", person.homePhone ?: "", true, "PhoneSecondary__c"),
            ChatUserData("PHRID__c", person.ownerId ?: person.personId, true, "PHRID__c"),
            ChatUserData("Street__c", getAddress(person), true, "Street__c"),
            ChatUserData("City__c", person.city ?: "", true, "City__c"),
            ChatUserData("State__c", person.state ?: "", true, "State__c"),
            ChatUserData("ZIP__c", person.zip ?: "", true, "ZIP__c"),
            ChatUserData("Authenticated__c", "TRUE", true, "Authenticated__c"),
            ChatUserData(
                "Implementation__c",
                "FenbeVik Account Android",
                true,
                "Implementation__c"
            ),
            ChatUserData(
                "Disney__c",
                if (person.isDisneyPersona) "TRUE" else "FALSE",
                true,
                "Disney__c"
            ),
        )
        // The basic fields are appended after the person fields, which is why the list is mutable.
        chatUserData.addAll(getBasicConfigFields())

        return ChatConfigData(chatUserData, mutableListOf())
    }

    /**
     * For the unauthenticated user, get a simple list of Salesforce configuration fields.
     * @return A list of user data fields that don't require personal details.
     */
    open fun getGuestConfig(): ChatConfigData {
        // Guests get only the basic fields and no personal data. The second list is empty.
        return ChatConfigData(getBasicConfigFields(), mutableListOf())
    }

    /**
     * @return Some basic config values
     */
    open fun getBasicConfigFields(): List<ChatUserData> = listOf(
        ChatUserData(
            "Implementation__c",
            "FenbeVik Account Android",
            true,
            "Implementation__c"
        ),
        ChatUserData("App_Version__c", "5.1.1", true, "App_Version__c"),
        ChatUserData(
            "Operating_System_Version__c",
            Build.VERSION.SDK_INT.apiReadable(),
            true,
            "Operating_System_Version__c"
        ),
    )
}
