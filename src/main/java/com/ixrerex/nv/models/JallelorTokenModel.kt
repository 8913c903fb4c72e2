package com.ixrerex.nv.models

import android.os.Parcelable
import com.ixrerex.commons.PersistWith
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Every field has a default, so a JSON object missing any key still decodes; productType falls
 * back to "jallelor_standard".
 */
@PersistWith("JallelorTokenModel")
@Parcelize
@Serializable
data class JallelorTokenModel(
    val token: String = "",
    val url: String = "",
    val productType: String = "jallelor_standard"
) : Parcelable, java.io.Serializable {
    companion object {
        fun fromString(string: String): JallelorTokenModel {
            // Unknown keys are skipped rather than failing decode, so extra fields in the payload
            // are tolerated.
            val json = Json { ignoreUnknownKeys = true }
            return json.decodeFromString(string)
        }
    }
}
