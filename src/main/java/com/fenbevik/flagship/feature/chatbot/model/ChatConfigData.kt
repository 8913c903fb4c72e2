/*
 * Immutable value that carries the Salesforce chat user data list and chat entity list together.
 */
package com.fenbevik.flagship.feature.chatbot.model

import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatUserData

data class ChatConfigData(
    val chatUserDataList: List<ChatUserData>,
    val chatEntitiesList: List<ChatEntity>
)
