/*
 * One visit of a person's health records: its address, the visit itself, the person it belongs to
 * (ownerPhrid) and its provider. Read by VisitEntryJsonAdapter.
 */
package com.fenbevik.flagship.model.domain.visits

import com.fenbevik.flagship.model.domain.myhealth.ProviderDetail
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisitEntry(
    val fullUrl: String?,
    val resource: VisitResource,
    val ownerPhrid: String? = null,
    val provider: ProviderDetail? = null
)
