/*
 * ProviderMessageRepository over the chat and provider-search APIs.
 */
package com.fenbevik.flagship.model.providermessage

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.storage.LocalStorage

class ProviderMessageRepositoryImpl(
    private val authRepository: AuthRepository,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val chatMessageApi: ChatMessageApi,
    private val localStorage: LocalStorage,
    private val providerSearchApi: ProviderSearchApi,
    private val fileStorage: FileStorage,
    private val sseSignallingRepository: SseSignallingRepository,
    private val identityRepository: IdentityRepository
) : ProviderMessageRepository
