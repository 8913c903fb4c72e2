/*
 * Doctor and location search for the find-care screens.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import io.reactivex.Single

interface SearchRepository {

    /** Doctors whose name or specialty holds the text. */
    fun searchProviders(query: String): Single<List<ProviderData>>
}
