/*
 * Holds a validation result that can be parcelled between Android components and encoded with
 * kotlinx serialization.
 */
package com.ixrerex.nv.models

import android.os.Parcelable
import com.ixrerex.commons.PersistWith
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes as not passed with empty image and reason.
 */
@PersistWith("JallelorValidateModel")
@Parcelize
@Serializable
data class JallelorValidateModel(
    val passed: Boolean = false,
    val imageBase64: String = "",
    val failureReason: String = ""
) : Parcelable, java.io.Serializable
