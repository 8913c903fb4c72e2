/*
 * Builds the chat message repository from six dependencies resolved by type. One of them is the
 * SSE signalling repository, whose definition needs the chat message API but not this repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepositoryImpl
import org.koin.core.definition.Definition

val ChatMessageRepositoryDefinition: Definition<ChatMessageRepository> = {
    ChatMessageRepositoryImpl(
        authRepository = get(),
        coreInMemoryStorage = get(),
        localStorage = get(),
        chatMessageApi = get(),
        fileStorage = get(),
        sseSignallingRepository = get()
    )
}
