/*
 * SearchRepository over the consumer, CentraCare and provider-search APIs.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.CentraCareApi
import com.fenbevik.flagship.model.api.ConsumerApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single

/**
 * Holds five collaborators, but the shown search uses only providerSearchApi. Results are not
 * stored in localStorage or inMemoryStorage.
 */
class SearchRepositoryImpl(
    private val consumerApi: ConsumerApi,
    private val localStorage: LocalStorage,
    private val centraCareApi: CentraCareApi,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val providerSearchApi: ProviderSearchApi
) : SearchRepository {

    /**
     * The query goes through as is, with no trimming or empty check, so blank text reaches the API
     * unchanged.
     */
    override fun searchProviders(query: String): Single<List<ProviderData>> = providerSearchApi.searchProviders(query)
}
