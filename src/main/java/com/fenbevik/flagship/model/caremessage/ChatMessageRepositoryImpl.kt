/*
 * ChatMessageRepository over the chat API, with files kept in FileStorage.
 */
package com.fenbevik.flagship.model.caremessage

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.storage.LocalStorage

class ChatMessageRepositoryImpl(
    private val authRepository: AuthRepository,
    private val coreInMemoryStorage: CoreInMemoryStorage,
    private val localStorage: LocalStorage,
    private val chatMessageApi: ChatMessageApi,
    private val fileStorage: FileStorage,
    private val sseSignallingRepository: SseSignallingRepository
) : ChatMessageRepository
