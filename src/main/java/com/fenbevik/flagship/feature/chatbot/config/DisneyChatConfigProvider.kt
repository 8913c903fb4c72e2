/*
 * Builds the chat configuration for a signed-in person. It produces two lists: pre-chat items, and
 * one ChatEntity that copies those items into fields of a new Case record. getConfig first builds
 * the pre-chat items: one required text input the user fills in, fixed values, and values taken
 * from the Person. It then wraps each of those same objects in a ChatEntityField, so both lists
 * point to identical instances. Each call builds new objects, and getAddress supplies the one-line
 * street value.
 */
package com.fenbevik.flagship.feature.chatbot.config

import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.feature.chatbot.model.ChatConfigData
import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatEntityField
import com.salesforce.android.chat.core.model.ChatUserData
import com.salesforce.android.chat.ui.model.PreChatTextInputField

class DisneyChatConfigProvider {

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
        // For address1 "12 Main St" and address2 "Apt 4" the result is "12 Main St Apt 4". A null
        // or blank address2 leaves just "12 Main St", with no trailing space.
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
        // This is the only pre-chat item the user types into. Being required, it must be filled
        // before the chat starts, and it is shown to the agent; every other item is a value set in
        // code.
        val disneyDescriptionTextField =
            PreChatTextInputField.Builder().displayedToAgent(true)
                .required(true)
                .build("What do you need help with?", "Description")

        // set hardcoded fields
        val disneySubjectValue = ChatUserData("Subject", "HelloWell Disney Chat", true)
        // Unlike ChatBotConfigProvider, these ChatUserData values pass no transcript field names.
        // They reach the Case only through the entity fields built below.
        val disneyStatusValue = ChatUserData("Status", "Open", true)
        val disneyOriginValue = ChatUserData("Origin", "Chat", true)
        // The record type id is a fixed literal sent as-is; changing it changes which Case record
        // type is created.
        val disneyRecordTypeIdValue =
            ChatUserData("RecordTypeId", "01241000000k3BVAAY", true)
        val disneyLeadSourcePicklistValue =
            ChatUserData("Lead_Source__c", "Live Chat - Mobile", true)

        // set user fields
        val disneySuppliedNameValue = ChatUserData("SuppliedName", person.fullname, true)
        // Null person fields become empty strings, so each value sent is non-null. SuppliedName
        // uses fullname directly, with no such fallback.
        val disneyFirstNameValue = ChatUserData("FirstName__c", person.firstName?:"" , true)
        val disneyLastNameValue = ChatUserData("LastName__c",  person.lastName?:"", true)
        val disneyEmailValue = ChatUserData("Email__c", person.emailAddress?:"", true)
        val disneyPhoneNumberValue = ChatUserData("PhonePrimary__c", person.phoneNumber?:"", true)
        val disneyAddressValue = ChatUserData("Street__c", getAddress(person), true)
        val disneyCityValue = ChatUserData("City__c", person.city?:"", true)
        val disneyStateValue = ChatUserData("State__c", person.state?:"", true)
        val disneyZipCodeValue = ChatUserData("ZIP__c", person.zip?:"", true)

        // The text input field and the ChatUserData values share one list. Its order is the order
        // passed to ChatConfigData.
        val disneyPreChatFields = mutableListOf(
            disneyDescriptionTextField,
            disneySubjectValue,
            disneyStatusValue,
            disneyOriginValue,
            disneyRecordTypeIdValue,
            disneyLeadSourcePicklistValue,
            disneySuppliedNameValue,
            disneyFirstNameValue,
            disneyLastNameValue,
            disneyEmailValue,
            disneyPhoneNumberValue,
            disneyAddressValue,
            disneyCityValue,
            disneyStateValue,
            disneyZipCodeValue
        )

        // Every entity field here uses the same settings: doFind(false) and isExactMatch(false)
        // mean no existing record is searched for, and doCreate(true) writes the wrapped value
        // into the named field of the created record. The first argument is the Case field name,
        // which may differ from the pre-chat label.
        val disneyDescriptionFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false)
                .doCreate(true)
                .build("Description", disneyDescriptionTextField)
        val disneySubjectFlowField = ChatEntityField.Builder().doFind(false).isExactMatch(false)
            .doCreate(true)
            .build("Subject", disneySubjectValue)
        val disneyStatusFlowField = ChatEntityField.Builder().doFind(false).isExactMatch(false)
            .doCreate(true)
            .build("Status", disneyStatusValue)
        val disneyOriginFlowField = ChatEntityField.Builder().doFind(false).isExactMatch(false)
            .doCreate(true)
            .build("Origin", disneyOriginValue)
        val disneyRecordTypeIdFlowField = ChatEntityField.Builder().doFind(false).isExactMatch(false)
            .doCreate(true)
            .build("RecordTypeId", disneyRecordTypeIdValue)
        val disneyLeadSourcePicklistFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false)
                .doCreate(true)
                .build("Lead_Source__c", disneyLeadSourcePicklistValue)
        val disneySuppliedNameFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("SuppliedName", disneySuppliedNameValue)
        // The email and phone values go to SuppliedEmail and SuppliedPhone, while their pre-chat
        // labels stay Email__c and PhonePrimary__c.
        val disneySuppliedEmailFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("SuppliedEmail", disneyEmailValue)
        val disneySuppliedPhoneNumberFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("SuppliedPhone", disneyPhoneNumberValue)
        // The name values are renamed on the way: FirstName__c goes to First_Name__c and
        // LastName__c goes to Last_Name__c.
        val disneyFirstNameFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("First_Name__c", disneyFirstNameValue)
        val disneyLastNameFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("Last_Name__c", disneyLastNameValue)

        val disneyAddressFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("Street__c", disneyAddressValue)
        val disneyCityFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("City__c", disneyCityValue)
        val disneyStateFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("State__c", disneyStateValue)
        val disneyZipCodeFlowField =
            ChatEntityField.Builder().doFind(false).isExactMatch(false).doCreate(true)
                .build("ZIP__c", disneyZipCodeValue)

        // There is one entity, built as "Case" and linked to the transcript's Case field;
        // showOnCreate(true) shows the new record once it is created. Each of the 15 pre-chat
        // items is mapped by exactly one field here, so a new pre-chat value needs a matching
        // entity field to be written to the Case.
        val disneyChatInputFields = mutableListOf(
            ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Case")
                .addChatEntityField(disneyDescriptionFlowField)
                .addChatEntityField(disneyLeadSourcePicklistFlowField)
                .addChatEntityField(disneySuppliedNameFlowField)
                .addChatEntityField(disneySuppliedEmailFlowField)
                .addChatEntityField(disneySuppliedPhoneNumberFlowField)
                .addChatEntityField(disneySubjectFlowField)
                .addChatEntityField(disneyStatusFlowField)
                .addChatEntityField(disneyOriginFlowField)
                .addChatEntityField(disneyRecordTypeIdFlowField)
                .addChatEntityField(disneyFirstNameFlowField)
                .addChatEntityField(disneyLastNameFlowField)
                .addChatEntityField(disneyAddressFlowField)
                .addChatEntityField(disneyCityFlowField)
                .addChatEntityField(disneyStateFlowField)
                .addChatEntityField(disneyZipCodeFlowField)
                .build("Case")
        )
        // ChatBotConfigProvider passes an empty entity list here, so only this provider creates a
        // record.
        return ChatConfigData(disneyPreChatFields, disneyChatInputFields)
    }
}
