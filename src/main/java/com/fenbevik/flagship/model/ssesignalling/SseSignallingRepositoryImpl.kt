/*
 * SseSignallingRepository over the server-sent-event signal.
 */
package com.fenbevik.flagship.model.ssesignalling

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.api.NotificationsApi
import com.fenbevik.flagship.system.serversideevent.SseSignal

/**
 * Implements SseSignallingRepository, keeping the server-sent-event signal, the chat message and
 * notifications APIs, the auth repository and the shared in-memory store, all five supplied at
 * construction and held private and read-only.
 */
class SseSignallingRepositoryImpl(
    private val authRepository: AuthRepository,
    private val coreInMemoryStorage: CoreInMemoryStorage,
    private val chatMessageApi: ChatMessageApi,
    private val notificationsApi: NotificationsApi,
    private val sseSignal: SseSignal
) : SseSignallingRepository
