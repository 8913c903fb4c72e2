/*
 * A provider on the user's care team: the provider's NPI and name.
 */
package com.fenbevik.flagship.model.domain.findcare.provider

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Provider(
    val npi: String? = null,
    val fullName: String? = null
) : Parcelable
