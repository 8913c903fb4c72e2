/*
 * Builds the SSE signalling repository for Koin from auth, in-memory storage, the chat and
 * notifications APIs, and a sseSignal dependency, all resolved by type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepositoryImpl
import org.koin.core.definition.Definition

val SseSignallingRepositoryDefinition: Definition<SseSignallingRepository> = {
    SseSignallingRepositoryImpl(
        authRepository = get(),
        coreInMemoryStorage = get(),
        chatMessageApi = get(),
        notificationsApi = get(),
        sseSignal = get()
    )
}
