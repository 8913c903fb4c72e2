/*
 * Carries an address update for verification, as JSON through Moshi and as a Parcelable between
 * screens; every field may be null.
 */
package com.fenbevik.flagship.model.domain.verification

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * The property ixrerexScanRef maps to the JSON name ixrerex_transaction_id, so a rename on either
 * side changes the wire format.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VerificationAddressUpdateRequest (
    @Json(name = "address1") val address1: String?,
    @Json(name = "address2") val address2: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "zip") val zip: String?,
    @Json(name = "ixrerex_transaction_id") val ixrerexScanRef: String?,
    @Json(name = "phr_id") val phrId: String?,
    @Json(name = "session_id") val sessionId: String?
) : Parcelable
