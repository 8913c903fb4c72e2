/*
 * Back-end API for provider search; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import io.reactivex.Single

interface ProviderSearchApi : Configurable {

    /** Providers whose name or specialty holds the text. */
    fun searchProviders(query: String): Single<List<ProviderData>>

    fun getProvider(npi: String?): Single<ProviderData>
}
